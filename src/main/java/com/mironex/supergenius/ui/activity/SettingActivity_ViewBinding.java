/*
 * Wires SettingActivity's views to its fields and its onViewClicked handler, and undoes that
 * wiring in unbind. The constructor resolves each id in the root view. Six views, namely back, the
 * temperature row, the three monitor checkboxes and the background row, get debounced click
 * listeners that forward the clicked view to onViewClicked. The other views, including the two
 * cleaning checkboxes, are only assigned, since the activity attaches their change listeners
 * itself. unbind must be called once after the constructor; it nulls the fields and detaches the
 * six listeners.
 */
package com.mironex.supergenius.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mironex.supergenius.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this to reject a
   * second call.
   */
  protected T target;

  /**
   * Each clickable view is held here so unbind can remove its listener after the activity's fields
   * are nulled. The background row has no activity field, so its entry here is its only reference.
   */
  private View viewCbCharge;

  private View viewCbSmart;

  private View viewSettingTemperature;

  private View viewCbLockScreen;

  private View viewTitlebarBack;

  private View viewLockerBackground;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and castView throws if the view
    // has another type; the description strings go into those error messages.
    view = Utils.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = Utils.castView(view, R.id.titlebar_back, "field 'titlebarBack'", ImageView.class);
    viewTitlebarBack = view;
    // Every listener passes the clicked view, so the single onViewClicked serves all six views and
    // tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.llTitlebar = Utils.findRequiredViewAsType(source, R.id.ll_titlebar, "field 'llTitlebar'", LinearLayout.class);
    target.tvTemperatureSelect = Utils.findRequiredViewAsType(source, R.id.tv_temperature_select, "field 'tvTemperatureSelect'", TextView.class);
    target.tvBackgroundSelect = Utils.findRequiredViewAsType(source, R.id.tv_locker_background, "field 'tvBackgroundSelect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_setting_temperature, "field 'llSettingTemperature' and method 'onViewClicked'");
    target.llSettingTemperature = Utils.castView(view, R.id.ll_setting_temperature, "field 'llSettingTemperature'", LinearLayout.class);
    viewSettingTemperature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.template2AdContainer = Utils.findRequiredViewAsType(source, R.id.template2_adContainer, "field 'template2AdContainer'", LinearLayout.class);
    target.insAdCard = Utils.findRequiredViewAsType(source, R.id.ins_ad_card, "field 'insAdCard'", CardView.class);
    target.template2AdFrameLay = Utils.findRequiredViewAsType(source, R.id.template2_adFrameLay, "field 'template2AdFrameLay'", LinearLayout.class);
    target.setApkCleanCheckbox = Utils.findRequiredViewAsType(source, R.id.set_apk_clean_checkbox, "field 'setApkCleanCheckbox'", CheckBox.class);
    target.setUninstallCheckbox = Utils.findRequiredViewAsType(source, R.id.set_uninstall_checkbox, "field 'setUninstallCheckbox'", CheckBox.class);
    target.template2AdBanner = Utils.findRequiredViewAsType(source, R.id.template2_adBanner, "field 'template2AdBanner'", LinearLayout.class);
    // The monitor checkboxes are wired through click listeners rather than change listeners, so
    // the setChecked calls in loadSettings do not reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.cb_setting_charge, "field 'cbCharge' and method 'onViewClicked'");
    target.cbCharge = Utils.castView(view, R.id.cb_setting_charge, "field 'cbCharge'", CheckBox.class);
    viewCbCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_setting_smart, "field 'cbSmart' and method 'onViewClicked'");
    target.cbSmart = Utils.castView(view, R.id.cb_setting_smart, "field 'cbSmart'", CheckBox.class);
    viewCbSmart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_setting_lockscreen, "field 'cbLockScreen' and method 'onViewClicked'");
    target.cbLockScreen = Utils.castView(view, R.id.cb_setting_lockscreen, "field 'cbLockScreen'", CheckBox.class);
    viewCbLockScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The description mentions only the method because this view is bound to no field; it is kept
    // only in viewLockerBackground.
    view = Utils.findRequiredView(source, R.id.ll_setting_locker_background, "method 'onViewClicked'");
    viewLockerBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.llTitlebar = null;
    target.tvTemperatureSelect = null;
    target.tvBackgroundSelect = null;
    target.llSettingTemperature = null;
    target.template2AdContainer = null;
    target.insAdCard = null;
    target.template2AdFrameLay = null;
    target.setApkCleanCheckbox = null;
    target.setUninstallCheckbox = null;
    target.template2AdBanner = null;
    target.cbCharge = null;
    target.cbSmart = null;
    target.cbLockScreen = null;

    // Listeners are removed through the stored views, so after unbind none of the six views
    // forwards clicks to the activity.
    viewTitlebarBack.setOnClickListener(null);
    viewTitlebarBack = null;
    viewSettingTemperature.setOnClickListener(null);
    viewSettingTemperature = null;
    viewCbCharge.setOnClickListener(null);
    viewCbCharge = null;
    viewCbSmart.setOnClickListener(null);
    viewCbSmart = null;
    viewCbLockScreen.setOnClickListener(null);
    viewCbLockScreen = null;
    viewLockerBackground.setOnClickListener(null);
    viewLockerBackground = null;

    // Clearing target last marks the bindings as released for the check at the top.
    this.target = null;
  }
}
