/*
 * ButterKnife binding for NotificationAppActivity. The constructor finds each required view by id
 * in source and stores it in the target's fields. Clicks on the back button go through a
 * debouncing listener to onViewClicked. unbind reverses this.
 */
package com.mironex.supergenius.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mironex.supergenius.R;

public class NotificationAppActivity_ViewBinding<T extends NotificationAppActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener set in the constructor.
   */
  private View viewTitlebarBack;

  @UiThread
  public NotificationAppActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = Utils.castView(view, R.id.titlebar_back, "field 'titlebarBack'", ImageView.class);
    viewTitlebarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.rcvNotifiHiddenApplist = Utils.findRequiredViewAsType(source, R.id.rcv_notifi_hidden_applist, "field 'rcvNotifiHiddenApplist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.rcvNotifiHiddenApplist = null;

    viewTitlebarBack.setOnClickListener(null);
    viewTitlebarBack = null;

    this.target = null;
  }
}
