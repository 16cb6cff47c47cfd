/*
 * Binds CPUActivity's view fields and back-arrow click to the views of an inflated layout, and
 * releases them in unbind. The constructor resolves each id under the source view and casts it. It
 * throws if an id is missing or a view has another class. unbind nulls the fields, detaches the
 * back arrow's listener and clears target, so a second call throws IllegalStateException.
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

public class CPUActivity_ViewBinding<T extends CPUActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the listener after the target's own field is nulled.
   */
  private View titlebarBackView;

  @UiThread
  public CPUActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, because both depend on this view;
    // it appears in the exception if the id is missing.
    view = Utils.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = Utils.castView(view, R.id.titlebar_back, "field 'titlebarBack'", ImageView.class);
    titlebarBackView = view;
    // The debouncing listener drops rapid repeat taps, so one double tap does not run exitToMain
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Every remaining field is looked up and cast in one call, so a wrong view class fails here
    // rather than later in the activity.
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.llTitlebar = Utils.findRequiredViewAsType(source, R.id.ll_titlebar, "field 'llTitlebar'", LinearLayout.class);
    target.cleanFinishInfo = Utils.findRequiredViewAsType(source, R.id.clean_finish_info, "field 'cleanFinishInfo'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", LinearLayout.class);
    target.adScrollView = Utils.findRequiredViewAsType(source, R.id.adScrollView, "field 'adScrollView'", ScrollView.class);
    target.markContentLayout = Utils.findRequiredViewAsType(source, R.id.mark_content_layout, "field 'markContentLayout'", LinearLayout.class);
    target.baseCleanFinishLayout = Utils.findRequiredViewAsType(source, R.id.base_clean_finish_layout, "field 'baseCleanFinishLayout'", LinearLayout.class);
    target.lavScanCpu = Utils.findRequiredViewAsType(source, R.id.lav_scan_cpu, "field 'lavScanCpu'", LottieAnimationView.class);
    target.lavCoolingCpu = Utils.findRequiredViewAsType(source, R.id.lav_cooling_cpu, "field 'lavCoolingCpu'", LottieAnimationView.class);
    target.tvCpuValue = Utils.findRequiredViewAsType(source, R.id.tv_cpu_value, "field 'tvCpuValue'", TextView.class);
    target.llCoolingCpu = Utils.findRequiredViewAsType(source, R.id.ll_cooling_cpu, "field 'llCoolingCpu'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so repeated calls fail instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.llTitlebar = null;
    target.cleanFinishInfo = null;
    target.adContainer = null;
    target.adScrollView = null;
    target.markContentLayout = null;
    target.baseCleanFinishLayout = null;
    target.lavScanCpu = null;
    target.lavCoolingCpu = null;
    target.tvCpuValue = null;
    target.llCoolingCpu = null;

    // Removing the listener releases the anonymous class's captured reference to target.
    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;

    // Cleared last so the check above trips only on a later call.
    this.target = null;
  }
}
