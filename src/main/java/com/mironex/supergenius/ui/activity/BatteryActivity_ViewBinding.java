/*
 * Connects BatteryActivity's view fields and its back-button click to the inflated layout for
 * ButterKnife. The constructor looks up each id in the source view and writes the result into the
 * matching field of the target; each lookup requires the view to exist with the expected type.
 * unbind undoes this: it nulls every field, removes the click listener and clears target, so
 * calling it a second time throws.
 */
package com.mironex.supergenius.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.mironex.supergenius.R;

/**
 * target holds the activity from construction until unbind; the type parameter lets the binding
 * accept BatteryActivity or any subclass of it.
 */
public class BatteryActivity_ViewBinding<T extends BatteryActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove the click listener from the same view.
     */
    private View titlebarBackView;

    @UiThread
    public BatteryActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method, and is used in the error raised when
        // the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
        target.titlebarBack = Utils.castView(view, R.id.titlebar_back, "field 'titlebarBack'", ImageView.class);
        titlebarBackView = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeated clicks, so the back action
        // is not triggered twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one call. The fields are set one
        // by one in declaration order, and each one requires its view.
        target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
        target.lavScanBattery =Utils.findRequiredViewAsType(source, R.id.lav_scan_battery, "field 'lavScanBattery'", LottieAnimationView.class);
        target.lavCoolingBattery =Utils.findRequiredViewAsType(source, R.id.lav_cooling_battery, "field 'lavCoolingBattery'", LottieAnimationView.class);
        target.ivBatteryIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_battery_icon1, "field 'ivBatteryIcon1'", ImageView.class);
        target.ivBatteryIcon2 =Utils.findRequiredViewAsType(source, R.id.iv_battery_icon2, "field 'ivBatteryIcon2'", ImageView.class);
        target.ivBatteryIcon3 = Utils.findRequiredViewAsType(source, R.id.iv_battery_icon3, "field 'ivBatteryIcon3'", ImageView.class);
        target.ivBatteryIcon4 = Utils.findRequiredViewAsType(source, R.id.iv_battery_icon4, "field 'ivBatteryIcon4'", ImageView.class);
        target.ivBatteryScan =Utils.findRequiredViewAsType(source, R.id.iv_battery_scan, "field 'ivBatteryScan'", ImageView.class);
        target.llCoolingBattery =Utils.findRequiredViewAsType(source, R.id.ll_cooling_battery, "field 'llCoolingBattery'", LinearLayout.class);
        target.cleanFinishInfo = Utils.findRequiredViewAsType(source, R.id.clean_finish_info, "field 'cleanFinishInfo'", TextView.class);
        target.adContainer =Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", LinearLayout.class);
        target.adScrollView =Utils.findRequiredViewAsType(source, R.id.adScrollView, "field 'adScrollView'", ScrollView.class);
        target.markContentLayout =Utils.findRequiredViewAsType(source, R.id.mark_content_layout, "field 'markContentLayout'", LinearLayout.class);
        target.baseCleanFinishLayout = Utils.findRequiredViewAsType(source, R.id.base_clean_finish_layout, "field 'baseCleanFinishLayout'", LinearLayout.class);
    }

    /**
     * Must be called at most once, after which target can no longer be used.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so a second call fails here instead of
        // dereferencing null views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.titlebarBack = null;
        target.titlebarTitle = null;
        target.lavScanBattery = null;
        target.lavCoolingBattery = null;
        target.ivBatteryIcon1 = null;
        target.ivBatteryIcon2 = null;
        target.ivBatteryIcon3 = null;
        target.ivBatteryIcon4 = null;
        target.ivBatteryScan = null;
        target.llCoolingBattery = null;
        target.cleanFinishInfo = null;
        target.adContainer = null;
        target.adScrollView = null;
        target.markContentLayout = null;
        target.baseCleanFinishLayout = null;

        // Removing the listener drops its reference to target before the view itself is released.
        titlebarBackView.setOnClickListener(null);
        titlebarBackView = null;
        this.target = null;
    }
}
