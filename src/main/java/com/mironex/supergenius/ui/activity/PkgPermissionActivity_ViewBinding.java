/*
 * ButterKnife binding for PkgPermissionActivity. The constructor finds each required view by id in
 * source, casts it to the field's type and stores it in the target. Lookup fails on the first id
 * that is missing or of the wrong type. The back button and the install-detail text both get
 * debouncing listeners that call the same onViewClicked(View), which tells them apart by view id.
 * unbind nulls every bound field, removes both listeners and then clears target.
 */
package com.mironex.supergenius.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mironex.supergenius.R;

public class PkgPermissionActivity_ViewBinding<T extends PkgPermissionActivity> implements Unbinder {
  protected T target;

  /**
   * Kept, like viewInstallDetail, so that unbind can detach the listener that the constructor set.
   */
  private View viewTitlebarBack;

  private View viewInstallDetail;

  @UiThread
  public PkgPermissionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView is used here instead of findRequiredViewAsType, because the raw view also
    // gets a click listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = Utils.castView(view, R.id.titlebar_back, "field 'titlebarBack'", ImageView.class);
    viewTitlebarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view on, so that onViewClicked can switch on its id.
        target.onViewClicked(v);
      }
    });
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'ivAppIcon'", ImageView.class);
    target.ivAppName = Utils.findRequiredViewAsType(source, R.id.iv_app_name, "field 'ivAppName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_install_detail, "field 'tvInstallDetail' and method 'onViewClicked'");
    target.tvInstallDetail = Utils.castView(view, R.id.tv_install_detail, "field 'tvInstallDetail'", TextView.class);
    viewInstallDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recycleViewInstallpermission = Utils.findRequiredViewAsType(source, R.id.recycle_view_installpermission, "field 'recycleViewInstallpermission'", RecyclerView.class);
    target.insPermissionAdlay = Utils.findRequiredViewAsType(source, R.id.ins_permission_adlay, "field 'insPermissionAdlay'", LinearLayout.class);
    target.llInstallPermissioninfo = Utils.findRequiredViewAsType(source, R.id.ll_install_permissioninfo, "field 'llInstallPermissioninfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.ivAppIcon = null;
    target.ivAppName = null;
    target.tvInstallDetail = null;
    target.recycleViewInstallpermission = null;
    target.insPermissionAdlay = null;
    target.llInstallPermissioninfo = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the target.
    viewTitlebarBack.setOnClickListener(null);
    viewTitlebarBack = null;
    viewInstallDetail.setOnClickListener(null);
    viewInstallDetail = null;

    this.target = null;
  }
}
