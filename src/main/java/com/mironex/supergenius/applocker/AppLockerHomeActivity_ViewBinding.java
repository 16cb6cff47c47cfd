/*
 * Binds AppLockerHomeActivity's annotated fields to views in the source layout and routes clicks
 * on four of them to onViewClicked. The constructor looks up each required view, casts it to the
 * field's type and stores it on target. It keeps the clickable views in private fields so that
 * unbind can remove their listeners. unbind nulls every bound field and may run only once.
 */
package com.mironex.supergenius.applocker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mironex.supergenius.R;

public class AppLockerHomeActivity_ViewBinding<T extends AppLockerHomeActivity> implements Unbinder {
    protected T target;

    private View titlebarBackView;
    private View noauthLayView;
    private View intruderLayView;
    private View resetPwdView;

    @UiThread
    public AppLockerHomeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Fails when the id is missing from source; the text names the field and method for that
        // error.
        View view = Utils.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
        target.titlebarBack = Utils.castView(view, R.id.titlebar_back, "field 'titlebarBack'",
                ImageView.class);
        titlebarBackView = view;
        // A debouncing listener ignores repeat clicks until it re-enables itself, so a fast double
        // tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'",
                TextView.class);
        view = Utils.findRequiredView(source, R.id.locker_home_noauth_lay, "field 'lockerHomeNoauthLay' and method 'onViewClicked'");
        target.lockerHomeNoauthLay = Utils.castView(view, R.id.locker_home_noauth_lay,
                "field 'lockerHomeNoauthLay'", LinearLayout.class);
        noauthLayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.lockerIssuetext = Utils.findRequiredViewAsType(source, R.id.locker_issuetext, "field 'lockerIssuetext'",
                TextView.class);
        view = Utils.findRequiredView(source, R.id.locker_home_intruder_lay, "field 'lockerHomeIntruderLay' and method 'onViewClicked'");
        target.lockerHomeIntruderLay = Utils.castView(view, R.id.locker_home_intruder_lay,
                "field 'lockerHomeIntruderLay'", LinearLayout.class);
        intruderLayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.locker_home_reset_pwda, "field 'lockerHomeResetPwda' and method 'onViewClicked'");
        target.lockerHomeResetPwda = Utils.castView(view, R.id.locker_home_reset_pwda,
                "field 'lockerHomeResetPwda'", Button.class);
        resetPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The list and the guide root take no clicks, so no listener is set and no view is kept
        // for them.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.locker_home_recyclerView, "field " +
                        "'mRecyclerView'",
                RecyclerView.class);
        target.authDialogRootview = Utils.findRequiredViewAsType(source,
                R.id.auth_dialog_rootview, "field 'authDialogRootview'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titlebarBack = null;
        target.titlebarTitle = null;
        target.lockerHomeNoauthLay = null;
        target.lockerIssuetext = null;
        target.lockerHomeIntruderLay = null;
        target.lockerHomeResetPwda = null;
        target.mRecyclerView = null;
        target.authDialogRootview = null;
        // Listeners are removed so the views no longer call back into the activity after
        // unbinding.
        titlebarBackView.setOnClickListener(null);
        titlebarBackView = null;
        noauthLayView.setOnClickListener(null);
        noauthLayView = null;
        intruderLayView.setOnClickListener(null);
        intruderLayView = null;
        resetPwdView.setOnClickListener(null);
        resetPwdView = null;

        this.target = null;
    }
}
