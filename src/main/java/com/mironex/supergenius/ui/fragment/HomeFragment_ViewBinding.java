/*
 * Binds HomeFragment's annotated views from the inflated layout and routes clicks on its four
 * feature buttons and the progress view to onViewClicked; unbind clears all of it. The constructor
 * looks up each id, casts it to the field's type and stores it on the target. Clickable views are
 * also kept in private fields so unbind can detach their listeners. A missing id or a wrong view
 * type fails at bind time, and unbind may run only once.
 */
package com.mironex.supergenius.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mironex.supergenius.R;
import com.mironex.supergenius.ui.view.MainProgressView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  private View viewClean;

  private View viewManager;

  private View viewBattery;

  private View viewCpu;

  /**
   * Holds mainProgressView, so a tap on the gauge also reaches onViewClicked, which opens
   * BoostActivity.
   */
  private View viewProgress;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.home_clean_btn, "field 'mainBtnClean' and method 'onViewClicked'");
    target.mainBtnClean = Utils.castView(view, R.id.home_clean_btn, "field 'mainBtnClean'", LinearLayout.class);
    viewClean = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has processed the
    // previous one, across all such listeners, so one quick double tap cannot start two
    // activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_manager_btn, "field 'mainBtnManager' and method 'onViewClicked'");
    target.mainBtnManager = Utils.castView(view, R.id.home_manager_btn, "field 'mainBtnManager'", LinearLayout.class);
    viewManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_battery_btn, "field 'mainBtnBattery' and method 'onViewClicked'");
    target.mainBtnBattery = Utils.castView(view, R.id.home_battery_btn, "field 'mainBtnBattery'", LinearLayout.class);
    viewBattery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_cpu_btn, "field 'mainBtnCpu' and method 'onViewClicked'");
    target.mainBtnCpu = Utils.castView(view, R.id.home_cpu_btn, "field 'mainBtnCpu'", LinearLayout.class);
    viewCpu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.homeAdlayout = Utils.findRequiredViewAsType(source, R.id.home_adlayout, "field 'homeAdlayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mainProgressView, "field 'mainProgressView' and method 'onViewClicked'");
    // castView throws if the view with this id is not a MainProgressView, and names the field in
    // the message.
    target.mainProgressView = Utils.castView(view, R.id.mainProgressView, "field 'mainProgressView'", MainProgressView.class);
    viewProgress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.homeBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", LinearLayout.class);
    // scrollView gets no listener; HomeFragment only colours and scrolls it.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.main_scrollview, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainBtnClean = null;
    target.mainBtnManager = null;
    target.mainBtnBattery = null;
    target.mainBtnCpu = null;
    target.homeAdlayout = null;
    target.mainProgressView = null;
    target.homeBanner = null;
    // HomeFragment's null checks in its posted scroll and its colour callback depend on scrollView
    // being nulled here.
    target.scrollView = null;

    viewClean.setOnClickListener(null);
    viewClean = null;
    viewManager.setOnClickListener(null);
    viewManager = null;
    viewBattery.setOnClickListener(null);
    viewBattery = null;
    viewCpu.setOnClickListener(null);
    viewCpu = null;
    viewProgress.setOnClickListener(null);
    viewProgress = null;

    this.target = null;
  }
}
