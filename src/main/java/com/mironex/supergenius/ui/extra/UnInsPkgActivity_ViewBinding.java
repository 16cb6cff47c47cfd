/*
 * Binds UnInsPkgActivity's seven view fields and routes both the close icon and the clean button
 * to its single onViewClicked(View). Each listener passes the clicked view, so the activity tells
 * the two apart by id. unbind nulls the fields, detaches both listeners and throws if called a
 * second time.
 */
package com.mironex.supergenius.ui.extra;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mironex.supergenius.R;

public class UnInsPkgActivity_ViewBinding<T extends UnInsPkgActivity> implements Unbinder {
    protected T target;

    /**
     * Both clickable views are kept so that unbind can remove their listeners.
     */
    private View viewTvClose;
    private View viewBtUninstallClean;

    @UiThread
    public UnInsPkgActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.ivSelficon = Utils.findRequiredViewAsType(source, R.id.iv_selficon, "field 'ivSelficon'", ImageView.class);
        // Throws if the id is missing, with a message naming the field and method that need it.
        view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
        target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", ImageView.class);
        viewTvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes v on, so the activity's switch can match v.getId() against the close and
                // clean ids.
                target.onViewClicked(v);
            }
        });
        target.llUninstallInfo = Utils.findRequiredViewAsType(source, R.id.ll_uninstall_info, "field 'llUninstallInfo'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.bt_uninstall_clean, "field 'btUninstallClean' and method 'onViewClicked'");
        target.btUninstallClean = Utils.castView(view, R.id.bt_uninstall_clean, "field 'btUninstallClean'", Button.class);
        viewBtUninstallClean = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ll_uninstall_item_memory = Utils.findRequiredViewAsType(source, R.id.ll_uninstall_item_memory, "field 'll_uninstall_item_memory'", LinearLayout.class);
        target.ll_uninstall_item_ad = Utils.findRequiredViewAsType(source, R.id.ll_uninstall_item_ad, "field 'll_uninstall_item_ad'", LinearLayout.class);
        // These three containers are the ones initItems searches for the name, size and icon child
        // views.
        target.ll_uninstall_item_app = Utils.findRequiredViewAsType(source, R.id.ll_uninstall_item_app, "field 'll_uninstall_item_app'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since target is nulled at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivSelficon = null;
        target.tvClose = null;
        target.llUninstallInfo = null;
        target.btUninstallClean = null;
        target.ll_uninstall_item_memory = null;
        target.ll_uninstall_item_ad = null;
        target.ll_uninstall_item_app = null;

        viewTvClose.setOnClickListener(null);
        viewTvClose = null;
        // Clearing each listener drops its captured reference to target.
        viewBtUninstallClean.setOnClickListener(null);
        viewBtUninstallClean = null;

        this.target = null;
    }
}
