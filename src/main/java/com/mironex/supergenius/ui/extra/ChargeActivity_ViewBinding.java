/*
 * Binds ChargeActivity's views to its fields and routes five clickable views to onViewClicked,
 * then undoes all of it in unbind. The constructor looks up each required id in source and casts
 * it to the field's type. The private view fields exist so unbind can detach the listeners later.
 * unbind works once: a second call finds target null and throws IllegalStateException.
 */
package com.mironex.supergenius.ui.extra;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.mironex.supergenius.R;

public class ChargeActivity_ViewBinding<T extends ChargeActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind, so null means already unbound.
   */
  protected T target;
  /**
   * Held only so unbind can remove the click listener. titlebar_back, btn_charge_close and
   * btn_charge_boost have no matching field in the activity.
   */
  private View titlebarBackView;
  private View closeView;
  private View boostView;
  private View chargeDescView;
  private View chargeTextView;

  @UiThread
  public ChargeActivity_ViewBinding(T target, View source) {
    this.target = target;
    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.lavCharge = Utils.findRequiredViewAsType(source, R.id.lav_charge, "field 'lavCharge'", LottieAnimationView.class);
    target.llTitlebar = Utils.findRequiredViewAsType(source, R.id.ll_titlebar, "field 'llTitlebar'", LinearLayout.class);
    target.tvChargeCurrent = Utils.findRequiredViewAsType(source, R.id.tv_charge_current, "field 'tvChargeCurrent'", TextView.class);
    target.tvChargeStartTime = Utils.findRequiredViewAsType(source, R.id.tv_charge_start_time, "field 'tvChargeStartTime'", TextView.class);
    target.tvChargeTotal = Utils.findRequiredViewAsType(source, R.id.tv_charge_total, "field 'tvChargeTotal'", TextView.class);
    target.tvChargeNum = Utils.findRequiredViewAsType(source, R.id.tv_charge_num, "field 'tvChargeNum'", TextView.class);
    target.cvChargePop = Utils.findRequiredViewAsType(source, R.id.cv_charge_pop, "field 'cvChargePop'", CardView.class);
    target.baseCleanFinishLayout = Utils.findRequiredViewAsType(source, R.id.base_clean_finish_layout, "field 'baseCleanFinishLayout'", LinearLayout.class);
    target.chargeRootview = Utils.findRequiredViewAsType(source, R.id.charge_rootview, "field 'chargeRootview'", FrameLayout.class);
    // A view that is both a field and a click target is looked up once, cast into the field,
    // stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.charge_desc, "field 'chargeDesc' and method 'onViewClicked'");
    target.chargeDesc = Utils.castView(view, R.id.charge_desc, "field 'chargeDesc'", LinearLayout.class);
    chargeDescView = view;
    // DebouncingOnClickListener ignores a click that arrives while another such click is still
    // being handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.charge_text, "field 'chargeText' and method 'onViewClicked'");
    target.chargeText = Utils.castView(view, R.id.charge_text, "field 'chargeText'", LinearLayout.class);
    chargeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three ids get listeners only, matching the rest of the ids in the activity's @OnClick.
    view = Utils.findRequiredView(source, R.id.titlebar_back, "method 'onViewClicked'");
    titlebarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_charge_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_charge_boost, "method 'onViewClicked'");
    boostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lavCharge = null;
    target.llTitlebar = null;
    target.tvChargeCurrent = null;
    target.tvChargeStartTime = null;
    target.tvChargeTotal = null;
    target.tvChargeNum = null;
    target.cvChargePop = null;
    target.baseCleanFinishLayout = null;
    target.chargeRootview = null;
    target.chargeDesc = null;
    target.chargeText = null;

    // Removing the listeners ends the views' link to the activity through the anonymous listener
    // classes.
    chargeDescView.setOnClickListener(null);
    chargeDescView = null;
    chargeTextView.setOnClickListener(null);
    chargeTextView = null;
    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    boostView.setOnClickListener(null);
    boostView = null;

    this.target = null;
  }
}
