/*
 * Binds the SMS screen's views to fields on the target activity and connects the close icon to its
 * click method. The constructor must run on the UI thread, after the layout is in place. unbind
 * clears the fields and the listener, and may run only once.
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

public class SMSActivity_ViewBinding<T extends SMSActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the click listener from the close view.
     */
    private View viewIvClose;

    @UiThread
    public SMSActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id; the message string names the field
        // and method that needed it.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        viewIvClose = view;
        // The debouncing listener ignores further clicks until its posted re-enable runs, so a
        // quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.smsAppicon = Utils.findRequiredViewAsType(source, R.id.sms_appicon, "field 'smsAppicon'", ImageView.class);
        target.smsAppname = Utils.findRequiredViewAsType(source, R.id.sms_appname, "field 'smsAppname'", TextView.class);
        target.tvSmsName = Utils.findRequiredViewAsType(source, R.id.tv_smsName, "field 'tvSmsName'", TextView.class);
        target.tvSmsContent = Utils.findRequiredViewAsType(source, R.id.tv_smsContent, "field 'tvSmsContent'", TextView.class);
        target.llAdContainer = Utils.findRequiredViewAsType(source, R.id.ll_adContainer, "field 'llAdContainer'", LinearLayout.class);
        target.llBanner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'llBanner'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so a second call throws here instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivClose = null;
        target.smsAppicon = null;
        target.smsAppname = null;
        target.tvSmsName = null;
        target.tvSmsContent = null;
        target.llAdContainer = null;
        target.llBanner = null;

        // Removing the listener drops the anonymous class's hold on target, so the view no longer
        // keeps the activity reachable.
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;

        this.target = null;
    }
}
