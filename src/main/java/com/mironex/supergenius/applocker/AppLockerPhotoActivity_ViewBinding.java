package com.mironex.supergenius.applocker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mironex.supergenius.R;

public class AppLockerPhotoActivity_ViewBinding<T extends AppLockerPhotoActivity> implements Unbinder {
  protected T target;

  private View viewTitlebarBack;

  private View viewTvCancel;

  private View viewTvSure;

  @UiThread
  public AppLockerPhotoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = Utils.castView(view, R.id.titlebar_back, "field 'titlebarBack'", ImageView.class);
    viewTitlebarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    target.tvDialogContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field 'tvDialogContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lockerPhotoDelDialog = Utils.findRequiredViewAsType(source, R.id.locker_photo_del_dialog, "field 'lockerPhotoDelDialog'", LinearLayout.class);
    target.lockerPhotoRecyclerView = Utils.findRequiredViewAsType(source, R.id.locker_photo_recyclerView, "field 'lockerPhotoRecyclerView'", RecyclerView.class);
    target.lockerPhotoLoading = Utils.findRequiredViewAsType(source, R.id.locker_photo_loading, "field 'lockerPhotoLoading'", ProgressBar.class);
    target.lockerPhotoNull = Utils.findRequiredViewAsType(source, R.id.locker_photo_null, "field 'lockerPhotoNull'", TextView.class);
    target.lockerPhotoAdLayout = Utils.findRequiredViewAsType(source, R.id.locker_photo_adLayout, "field 'lockerPhotoAdLayout'", LinearLayout.class);
    target.lockerPhotoAdBanner = Utils.findRequiredViewAsType(source, R.id.locker_photo_adBanner, "field 'lockerPhotoAdBanner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.tvDialogTitle = null;
    target.tvDialogContent = null;
    target.tvCancel = null;
    target.tvSure = null;
    target.lockerPhotoDelDialog = null;
    target.lockerPhotoRecyclerView = null;
    target.lockerPhotoLoading = null;
    target.lockerPhotoNull = null;
    target.lockerPhotoAdLayout = null;
    target.lockerPhotoAdBanner = null;

    viewTitlebarBack.setOnClickListener(null);
    viewTitlebarBack = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;

    this.target = null;
  }
}
