/*
 * Binds the detail screen's animation view, its frame and the finish layout. It links the title
 * bar back view, which has no field, to onViewClicked(). unbind clears these and refuses a second
 * call.
 */
package com.mironex.supergenius.ui.extra;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.mironex.supergenius.R;

public class UnInsPkgDetailActivity_ViewBinding<T extends UnInsPkgDetailActivity> implements Unbinder {
    protected T target;

    private View viewTitlebarBack;

    @UiThread
    public UnInsPkgDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.lottieAnim = Utils.findRequiredViewAsType(source, R.id.uninsLottieAnim, "field 'lottieAnim'", LottieAnimationView.class);
        target.flUninstallPage = Utils.findRequiredViewAsType(source, R.id.fl_uninstall_page, "field 'flUninstallPage'", FrameLayout.class);
        target.baseCleanFinishLayout = Utils.findRequiredViewAsType(source, R.id.base_clean_finish_layout, "field 'baseCleanFinishLayout'", LinearLayout.class);
        // Only the click is bound here; the activity declares no field for this view, so none is
        // assigned.
        view = Utils.findRequiredView(source, R.id.titlebar_back, "method 'onViewClicked'");
        viewTitlebarBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws on a repeated unbind, because target is nulled at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lottieAnim = null;
        target.flUninstallPage = null;
        target.baseCleanFinishLayout = null;

        // Detaching the listener releases its captured reference to the activity.
        viewTitlebarBack.setOnClickListener(null);
        viewTitlebarBack = null;

        this.target = null;
    }
}
