/*
 * Generated view binding for UserTermActivity: the constructor finds the detail text view and the
 * button in the given source view, stores them in the activity's fields and routes button clicks
 * to onViewClicked. unbind clears those fields and the click listener so the binding no longer
 * refers to the views, and it may run only once.
 */
package com.mironex.supergenius.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mironex.supergenius.R;

public class UserTermActivity_ViewBinding<T extends UserTermActivity> implements Unbinder {
	protected T target;

	private View btISeeView;

	@UiThread
	public UserTermActivity_ViewBinding(final T target, View source) {
		this.target = target;

		target.mUsertermDetail = Utils.findRequiredViewAsType(source, R.id.userterm_detail, "field 'mUsertermDetail'", TextView.class);
		View btISee = Utils.findRequiredView(source, R.id.bt_i_see, "field 'btISee' and method 'onViewClicked'");
		target.btISee = Utils.castView(btISee, R.id.bt_i_see, "field 'btISee'", Button.class);
		btISeeView = btISee;
		// The debouncing listener drops a click that comes right after another, so quick repeated
		// taps do not call onViewClicked twice.
		btISee.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A null target means unbind already ran, so a second call fails rather than quietly
		// passing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mUsertermDetail = null;
		target.btISee = null;

		// The listener is removed through the saved view, since the target's button field was set
		// to null just above.
		btISeeView.setOnClickListener(null);
		btISeeView = null;

		this.target = null;
	}
}
