/*
 * Connects UnlockCleanActivity's annotated fields and click methods to the views under a given
 * root. The constructor looks up each required view by id, casts it to the field's type and stores
 * it on the target. It attaches debounced click listeners that call onViewClicked(View) for the
 * list icon, list text, close and clean buttons, and the no-argument onViewClicked for the title
 * bar back button. unbind reverses this: it nulls every field, detaches the five listeners and
 * clears the target, and it may be called only once.
 */
package com.mironex.supergenius.ui.extra;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.mironex.supergenius.R;

public class UnlockCleanActivity_ViewBinding<T extends UnlockCleanActivity> implements Unbinder {
	/**
	 * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
	 */
	protected T target;

	/**
	 * The clickable views are kept here so unbind can detach their listeners.
	 */
	private View appListIconView;

	private View appListTextView;

	private View titlebarBackView;

	private View btnUnlockCloseView;

	private View btnUnlockCleanView;

	@UiThread
	public UnlockCleanActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.unlockNum = Utils.findRequiredViewAsType(source, R.id.unlock_num, "field 'unlockNum'", TextView.class);
		target.unlockUnit = Utils.findRequiredViewAsType(source, R.id.unlock_unit, "field 'unlockUnit'", TextView.class);
		target.unlockAnimview = Utils.findRequiredViewAsType(source, R.id.unlock_animview, "field 'unlockAnimview'", LottieAnimationView.class);
		target.cleanFinishInfo = Utils.findRequiredViewAsType(source, R.id.clean_finish_info, "field 'cleanFinishInfo'", TextView.class);
		target.baseCleanFinishLayout = Utils.findRequiredViewAsType(source, R.id.base_clean_finish_layout, "field 'baseCleanFinishLayout'", LinearLayout.class);
		target.llTitlebar = Utils.findRequiredViewAsType(source, R.id.ll_titlebar, "field 'llTitlebar'", LinearLayout.class);
		target.flUnlockclean = Utils.findRequiredViewAsType(source, R.id.fl_unlockclean, "field 'flUnlockclean'", FrameLayout.class);
		target.rootviewUnlockclean = Utils.findRequiredViewAsType(source, R.id.rootview_unlockclean, "field 'rootviewUnlockclean'", LinearLayout.class);
		target.flUnlockcleanAnim = Utils.findRequiredViewAsType(source, R.id.fl_unlockclean_anim, "field 'flUnlockcleanAnim'", FrameLayout.class);
		target.tvUnlockNum = Utils.findRequiredViewAsType(source, R.id.tv_unlock_num, "field 'tvUnlockNum'", TextView.class);
		target.imgUnlock1 = Utils.findRequiredViewAsType(source, R.id.img_unlock_1, "field 'imgUnlock1'", ImageView.class);
		target.imgUnlock2 = Utils.findRequiredViewAsType(source, R.id.img_unlock_2, "field 'imgUnlock2'", ImageView.class);
		target.imgUnlock3 = Utils.findRequiredViewAsType(source, R.id.img_unlock_3, "field 'imgUnlock3'", ImageView.class);
		target.imgUnlock4 = Utils.findRequiredViewAsType(source, R.id.img_unlock_4, "field 'imgUnlock4'", ImageView.class);
		target.imgUnlock5 = Utils.findRequiredViewAsType(source, R.id.img_unlock_5, "field 'imgUnlock5'", ImageView.class);
		target.llUnlockPop = Utils.findRequiredViewAsType(source, R.id.ll_unlock_pop, "field 'llUnlockPop'", LinearLayout.class);
		// The list icon and list text are both a field and a click target, so each view is found
		// once, cast for the field and given a listener.
		view = Utils.findRequiredView(source, R.id.applist_icon, "field 'appListIcon' and method 'onViewClicked'");
		target.appListIcon = Utils.castView(view, R.id.applist_icon, "field 'appListIcon'", LinearLayout.class);
		appListIconView = view;
		// DebouncingOnClickListener lets one click through and ignores further clicks until its
		// reset is posted, so a quick double tap calls onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.applist_text, "field 'appListText' and method 'onViewClicked'");
		target.appListText = Utils.castView(view, R.id.applist_text, "field 'appListText'", LinearLayout.class);
		appListTextView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// The title bar back button has no field here, only a listener that calls the no-argument
		// overload.
		view = Utils.findRequiredView(source, R.id.titlebar_back, "method 'onViewClicked'");
		titlebarBackView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_unlock_close, "method 'onViewClicked'");
		btnUnlockCloseView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_unlock_clean, "method 'onViewClicked'");
		btnUnlockCleanView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@CallSuper
	@Override
	public void unbind() {
		final T target = this.target;
		// A second unbind finds target null and throws instead of clearing twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.unlockNum = null;
		target.unlockUnit = null;
		target.unlockAnimview = null;
		target.cleanFinishInfo = null;
		target.baseCleanFinishLayout = null;
		target.llTitlebar = null;
		target.flUnlockclean = null;
		target.rootviewUnlockclean = null;
		target.flUnlockcleanAnim = null;
		target.tvUnlockNum = null;
		target.imgUnlock1 = null;
		target.imgUnlock2 = null;
		target.imgUnlock3 = null;
		target.imgUnlock4 = null;
		target.imgUnlock5 = null;
		target.llUnlockPop = null;
		target.appListIcon = null;
		target.appListText = null;

		// Listeners are removed so these views no longer call into the activity.
		appListIconView.setOnClickListener(null);
		appListIconView = null;
		appListTextView.setOnClickListener(null);
		appListTextView = null;
		titlebarBackView.setOnClickListener(null);
		titlebarBackView = null;
		btnUnlockCloseView.setOnClickListener(null);
		btnUnlockCloseView = null;
		btnUnlockCleanView.setOnClickListener(null);
		btnUnlockCleanView = null;

		this.target = null;
	}
}
