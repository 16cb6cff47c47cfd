/*
 * Binds RubbishCleanActivity's layout into the activity's fields: the constructor resolves every
 * required view by id and casts it to its declared type, failing if any view is missing or of the
 * wrong type. Only the title-bar back button and the scan-finish button get debouncing listeners,
 * and both forward to the activity's single onViewClicked(View). unbind nulls all bound fields,
 * detaches those two listeners and clears the target, and may be called only once.
 */
package com.mironex.supergenius.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.mironex.supergenius.R;

public class RubbishCleanActivity_ViewBinding<T extends RubbishCleanActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.titlebarBack so that unbind can detach the listener after that activity
   * field has been nulled.
   */
  private View viewTitlebarBack;

  private View viewScanFinishBtn;

  /**
   * Runs on the main thread; ids resolve against source, which must be the view hierarchy already
   * inflated for the activity.
   */
  @UiThread
  public RubbishCleanActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The scan, scan-background and cleaning ids are each typed as LottieAnimationView, so a
    // layout change to a different view class fails here at bind time.
    target.scanlottie = Utils.findRequiredViewAsType(source, R.id.rubbish_scan_lottie, "field 'scanlottie'", LottieAnimationView.class);
    target.rubbishScanBg = Utils.findRequiredViewAsType(source, R.id.rubbish_scan_bg, "field 'rubbishScanBg'", LottieAnimationView.class);
    target.cleanlottie = Utils.findRequiredViewAsType(source, R.id.rubbish_cleaning_lottie, "field 'cleanlottie'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = Utils.castView(view, R.id.titlebar_back, "field 'titlebarBack'", ImageView.class);
    viewTitlebarBack = view;
    // The listener captures the final target parameter and stays attached until unbind, keeping
    // the activity reachable from this view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.rubbishScanPathText = Utils.findRequiredViewAsType(source, R.id.rubbish_scan_pathText, "field 'rubbishScanPathText'", TextView.class);
    // scanFinishBtn is a TextView but is clickable; its taps reach onViewClicked just as
    // titlebarBack's do, so the handler tells them apart by id.
    view = Utils.findRequiredView(source, R.id.scan_finish_btn, "field 'scanFinishBtn' and method 'onViewClicked'");
    target.scanFinishBtn = Utils.castView(view, R.id.scan_finish_btn, "field 'scanFinishBtn'", TextView.class);
    viewScanFinishBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.scanFinishNum = Utils.findRequiredViewAsType(source, R.id.scan_finish_num, "field 'scanFinishNum'", TextView.class);
    target.scanFinishUnit = Utils.findRequiredViewAsType(source, R.id.scan_finish_unit, "field 'scanFinishUnit'", TextView.class);
    target.scanFinishRecycleView = Utils.findRequiredViewAsType(source, R.id.scan_finish_recycle_view, "field 'scanFinishRecycleView'", RecyclerView.class);
    target.rubbishCleaningNum = Utils.findRequiredViewAsType(source, R.id.rubbish_cleaning_num, "field 'rubbishCleaningNum'", TextView.class);
    target.rubbishCleaningUnit = Utils.findRequiredViewAsType(source, R.id.rubbish_cleaning_unit, "field 'rubbishCleaningUnit'", TextView.class);
    target.cleanFinishInfo = Utils.findRequiredViewAsType(source, R.id.clean_finish_info, "field 'cleanFinishInfo'", TextView.class);
    // The layout id base_clean_finish_layout maps to the field cleanFinishLayout, so search by id,
    // not by field name, when renaming.
    target.cleanFinishLayout = Utils.findRequiredViewAsType(source, R.id.base_clean_finish_layout, "field 'cleanFinishLayout'", LinearLayout.class);
    target.rubbishScanLayout = Utils.findRequiredViewAsType(source, R.id.rubbish_scan_layout, "field 'rubbishScanLayout'", FrameLayout.class);
    target.rubbishScanFinishLayout = Utils.findRequiredViewAsType(source, R.id.rubbish_scan_finish_layout, "field 'rubbishScanFinishLayout'", RelativeLayout.class);
    target.rubbishCleaningLayout = Utils.findRequiredViewAsType(source, R.id.rubbish_cleaning_layout, "field 'rubbishCleaningLayout'", LinearLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", LinearLayout.class);
    target.adScrollView = Utils.findRequiredViewAsType(source, R.id.adScrollView, "field 'adScrollView'", ScrollView.class);
    target.markContentLayout = Utils.findRequiredViewAsType(source, R.id.mark_content_layout, "field 'markContentLayout'", LinearLayout.class);
    target.rubbishScanNum = Utils.findRequiredViewAsType(source, R.id.rubbish_scan_num, "field 'rubbishScanNum'", TextView.class);
    target.rubbishScanUnit = Utils.findRequiredViewAsType(source, R.id.rubbish_scan_unit, "field 'rubbishScanUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind sees a null target and throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scanlottie = null;
    target.rubbishScanBg = null;
    target.cleanlottie = null;
    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.rubbishScanPathText = null;
    target.scanFinishBtn = null;
    target.scanFinishNum = null;
    target.scanFinishUnit = null;
    target.scanFinishRecycleView = null;
    target.rubbishCleaningNum = null;
    target.rubbishCleaningUnit = null;
    target.cleanFinishInfo = null;
    target.cleanFinishLayout = null;
    target.rubbishScanLayout = null;
    target.rubbishScanFinishLayout = null;
    target.rubbishCleaningLayout = null;
    target.adContainer = null;
    target.adScrollView = null;
    target.markContentLayout = null;
    target.rubbishScanNum = null;
    target.rubbishScanUnit = null;

    // Only these two views had listeners; each is detached through its stored view so that the
    // view no longer references the activity.
    viewTitlebarBack.setOnClickListener(null);
    viewTitlebarBack = null;
    viewScanFinishBtn.setOnClickListener(null);
    viewScanFinishBtn = null;
    // Nulling target last marks the binding as used up.
    this.target = null;
  }
}
