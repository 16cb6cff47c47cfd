/*
 * Connects a BoostActivity's view fields and its back-arrow click to the views of an inflated
 * layout, and releases them again. The constructor looks up each required id under the source
 * view, casts it to the field's type and stores it on the target. The back arrow also gets a click
 * listener that calls onViewClicked. unbind reverses all of this: it nulls every field, detaches
 * the listener and clears target, so a second unbind throws IllegalStateException.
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

public class BoostActivity_ViewBinding<T extends BoostActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the back arrow's click listener, because the target's own field
   * is nulled before that step.
   */
  private View titlebarBackView;

  @UiThread
  public BoostActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description in its message if the id is absent, so a
    // layout without the back arrow cannot be bound at all.
    view = Utils.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = Utils.castView(view, R.id.titlebar_back, "field 'titlebarBack'", ImageView.class);
    titlebarBackView = view;
    // The debouncing listener drops rapid repeat taps, so one double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Each remaining view is found and cast in one step. A missing id or a view of another class
    // throws instead of leaving the field null.
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.cleanFinishInfo = Utils.findRequiredViewAsType(source, R.id.clean_finish_info, "field 'cleanFinishInfo'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", LinearLayout.class);
    target.adScrollView = Utils.findRequiredViewAsType(source, R.id.adScrollView, "field 'adScrollView'", ScrollView.class);
    target.markContentLayout = Utils.findRequiredViewAsType(source, R.id.mark_content_layout, "field 'markContentLayout'", LinearLayout.class);
    target.baseCleanFinishLayout = Utils.findRequiredViewAsType(source, R.id.base_clean_finish_layout, "field 'baseCleanFinishLayout'", LinearLayout.class);
    target.boostScanBg = Utils.findRequiredViewAsType(source, R.id.boost_scan_bg, "field 'boostScanBg'", LottieAnimationView.class);
    target.boostScanLottie = Utils.findRequiredViewAsType(source, R.id.boost_scan_lottie, "field 'boostScanLottie'", LottieAnimationView.class);
    target.boostTotalNum = Utils.findRequiredViewAsType(source, R.id.boost_total_num, "field 'boostTotalNum'", TextView.class);
    target.boostRunApps = Utils.findRequiredViewAsType(source, R.id.boost_run_apps, "field 'boostRunApps'", TextView.class);
    target.boostCleaningRunApp = Utils.findRequiredViewAsType(source, R.id.boost_cleaning_run_app, "field 'boostCleaningRunApp'", TextView.class);
    target.boostCleaningLayout = Utils.findRequiredViewAsType(source, R.id.boost_cleaning_layout, "field 'boostCleaningLayout'", LinearLayout.class);
    target.boostRootLayout = Utils.findRequiredViewAsType(source, R.id.boost_root_layout, "field 'boostRootLayout'", LinearLayout.class);
    target.boostClean = Utils.findRequiredViewAsType(source, R.id.boost_clean, "field 'boostClean'", LottieAnimationView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, so a repeated unbind fails here instead of touching views
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.cleanFinishInfo = null;
    target.adContainer = null;
    target.adScrollView = null;
    target.markContentLayout = null;
    target.baseCleanFinishLayout = null;
    target.boostScanBg = null;
    target.boostScanLottie = null;
    target.boostTotalNum = null;
    target.boostRunApps = null;
    target.boostCleaningRunApp = null;
    target.boostCleaningLayout = null;
    target.boostRootLayout = null;
    target.boostClean = null;

    // Detaching the listener drops the anonymous class's captured reference to target, so the view
    // no longer holds the activity.
    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;

    // Cleared last so the check above trips only after every field and the listener have been
    // released.
    this.target = null;
  }
}
