/*
 * Connects WifiActivity's fields and its title bar click to the views under a given root. The
 * constructor finds and casts the back button, stores it as ivClose and gives it a debounced
 * listener that calls onViewClicked. It then looks up the network icon and name, the two speed
 * texts and the two ad layouts, throwing if any id is absent. unbind nulls those fields, removes
 * the listener and clears the target, and throws if called again.
 */
package com.mironex.supergenius.ui.extra;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mironex.supergenius.R;

public class WifiActivity_ViewBinding<T extends WifiActivity> implements Unbinder {
	protected T target;

	private View titlebarBackView;

	@UiThread
	public WifiActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// titlebar_back is both a field and a click target, so it is found once and used for both.
		view = Utils.findRequiredView(source, R.id.titlebar_back, "field 'ivClose' and method 'onViewClicked'");
		target.ivClose = Utils.castView(view, R.id.titlebar_back, "field 'ivClose'", ImageView.class);
		titlebarBackView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked();
			}
		});
		target.ivNetIcon = Utils.findRequiredViewAsType(source, R.id.iv_net_icon, "field 'ivNetIcon'", ImageView.class);
		target.tvNetName = Utils.findRequiredViewAsType(source, R.id.tv_netName, "field 'tvNetName'", TextView.class);
		target.tvSpeedtx = Utils.findRequiredViewAsType(source, R.id.tv_speedtx, "field 'tvSpeedtx'", TextView.class);
		target.tvSpeedrx = Utils.findRequiredViewAsType(source, R.id.tv_speedrx, "field 'tvSpeedrx'", TextView.class);
		target.llAdContainer = Utils.findRequiredViewAsType(source, R.id.ll_adContainer, "field 'llAdContainer'", LinearLayout.class);
		target.llBanner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'llBanner'", LinearLayout.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		final T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.ivClose = null;
		target.ivNetIcon = null;
		target.tvNetName = null;
		target.tvSpeedtx = null;
		target.tvSpeedrx = null;
		target.llAdContainer = null;
		target.llBanner = null;

		titlebarBackView.setOnClickListener(null);
		titlebarBackView = null;

		this.target = null;
	}
}
