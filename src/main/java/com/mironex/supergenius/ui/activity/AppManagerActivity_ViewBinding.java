/*
 * ButterKnife binding for AppManagerActivity. The constructor finds each annotated view in the
 * inflated layout, casts it and stores it in the activity's field. It also wires the back icon and
 * the uninstall button to onViewClicked through debouncing click listeners. unbind undoes this by
 * nulling the fields and detaching the listeners, and it may run only once per binding.
 */
package com.mironex.supergenius.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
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

/**
 * The type parameter lets a subclass of the activity be bound with the same code.
 */
public class AppManagerActivity_ViewBinding<T extends AppManagerActivity> implements Unbinder {
    protected T target;

    /**
     * The two clickable views are kept so unbind can detach their listeners.
     */
    private View titlebarBackView;

    private View tvUninstallView;

    @UiThread
    public AppManagerActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the description string
        // goes into that error. It names both the field and the method because this view carries
        // both.
        view = Utils.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
        target.titlebarBack = Utils.castView(view, R.id.titlebar_back, "field 'titlebarBack'", ImageView.class);
        titlebarBackView = view;
        // ButterKnife's debouncing listener lets one click through per main-loop pass, so a fast
        // double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without click handlers use the combined lookup-and-cast call.
        target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
        target.template2AdBanner = Utils.findRequiredViewAsType(source, R.id.template2_adBanner, "field 'template2AdBanner'", LinearLayout.class);
        target.template2AdContainer = Utils.findRequiredViewAsType(source, R.id.template2_adContainer, "field 'template2AdContainer'", LinearLayout.class);
        target.insAdCard = Utils.findRequiredViewAsType(source, R.id.ins_ad_card, "field 'insAdCard'", CardView.class);
        target.template2AdFrameLay = Utils.findRequiredViewAsType(source, R.id.template2_adFrameLay, "field 'template2AdFrameLay'", LinearLayout.class);
        target.rcvInstallapp = Utils.findRequiredViewAsType(source, R.id.rcv_installapp, "field 'rcvInstallapp'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_uninstallapp, "field 'tvUninstallapp' and method 'onViewClicked'");
        target.tvUninstallapp = Utils.castView(view, R.id.tv_uninstallapp, "field 'tvUninstallapp'", Button.class);
        tvUninstallView = view;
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
        T target = this.target;
        // target is set to null at the end of unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.titlebarBack = null;
        target.titlebarTitle = null;
        target.template2AdBanner = null;
        target.template2AdContainer = null;
        target.insAdCard = null;
        target.template2AdFrameLay = null;
        target.rcvInstallapp = null;
        target.tvUninstallapp = null;

        // Removing the listener drops the view's reference to this binding and, through it, to the
        // activity.
        titlebarBackView.setOnClickListener(null);
        titlebarBackView = null;

        tvUninstallView.setOnClickListener(null);
        tvUninstallView = null;

        this.target = null;
    }
}
