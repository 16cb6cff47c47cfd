/*
 * Wires the activity's annotated fields and click method: the constructor finds each view by id in
 * source, assigns it to the matching field, and routes clicks on the back and add views to
 * onViewClicked; unbind clears those fields and listeners and may run only once.
 */
package com.mironex.supergenius.ui.activity;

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

public class AppWhiteListActivity_ViewBinding<T extends AppWhiteListActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View titlebarBackView;

  private View whitelistAddView;

  @UiThread
  public AppWhiteListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the description string names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = Utils.castView(view, R.id.titlebar_back, "field 'titlebarBack'", ImageView.class);
    titlebarBackView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.lockerIssuetext = Utils.findRequiredViewAsType(source, R.id.locker_issuetext, "field 'lockerIssuetext'", TextView.class);
    target.guideRecyclerView = Utils.findRequiredViewAsType(source, R.id.applocker_guide_recyclerView, "field 'guideRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.app_whitelist_add, "field 'guideBtn' and method 'onViewClicked'");
    target.guideBtn = Utils.castView(view, R.id.app_whitelist_add, "field 'guideBtn'", Button.class);
    whitelistAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llTitlebar = Utils.findRequiredViewAsType(source, R.id.ll_titlebar, "field 'llTitlebar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.lockerIssuetext = null;
    target.guideRecyclerView = null;
    target.guideBtn = null;
    target.llTitlebar = null;

    // The listeners reference target, so removing them stops the views holding on to the activity.
    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;
    whitelistAddView.setOnClickListener(null);
    whitelistAddView = null;

    this.target = null;
  }
}
