/*
 * Connects AdvancedFragment's annotated fields and its onViewClicked handler to views in the
 * inflated layout, and undoes that in unbind. The constructor looks up each id, casts it and
 * stores it on the target, and for the four cards installs a debouncing click listener that
 * forwards to onViewClicked. unbind nulls those fields and detaches the listeners. The fragment
 * must call unbind exactly once, after the constructor, because a second call throws.
 */
package com.mironex.supergenius.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mironex.supergenius.R;

public class AdvancedFragment_ViewBinding<T extends AdvancedFragment> implements Unbinder {
  protected T target;

  /**
   * Each card view is kept here as well as on the target, so unbind can still detach its listener
   * after the target fields are nulled.
   */
  private View viewApplocker;

  private View viewClipboard;

  private View viewBrowse;

  private View viewNotice;

  @UiThread
  public AdvancedFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the string is used only in that
    // error message.
    view = Utils.findRequiredView(source, R.id.btn_applocker, "field 'btnApplocker' and method 'onViewClicked'");
    target.btnApplocker = Utils.castView(view, R.id.btn_applocker, "field 'btnApplocker'", CardView.class);
    viewApplocker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clipboard, "field 'btnClipboard' and method 'onViewClicked'");
    target.btnClipboard = Utils.castView(view, R.id.btn_clipboard, "field 'btnClipboard'", CardView.class);
    viewClipboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_notice, "field 'btnNotice' and method 'onViewClicked'");
    target.btnNotice = Utils.castView(view, R.id.btn_notice, "field 'btnNotice'", CardView.class);
    viewNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_browse, "field 'btnBrowse' and method 'onViewClicked'");
    target.btnBrowse = Utils.castView(view, R.id.btn_browse, "field 'btnBrowse'", CardView.class);
    viewBrowse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two ad containers take no clicks, so they are only looked up and cast.
    target.advancedAdlayout = Utils.findRequiredViewAsType(source, R.id.advanced_adlayout, "field 'advancedAdlayout'", LinearLayout.class);
    target.advancedBanner = Utils.findRequiredViewAsType(source, R.id.advanced_banner, "field 'advancedBanner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target doubles as the bound flag: it becomes null at the end of unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnApplocker = null;
    target.btnClipboard = null;
    target.btnNotice = null;
    target.btnBrowse = null;
    target.advancedAdlayout = null;
    target.advancedBanner = null;

    viewApplocker.setOnClickListener(null);
    viewApplocker = null;
    viewClipboard.setOnClickListener(null);
    viewClipboard = null;
    viewNotice.setOnClickListener(null);
    viewNotice = null;
    viewBrowse.setOnClickListener(null);
    viewBrowse = null;

    this.target = null;
  }
}
