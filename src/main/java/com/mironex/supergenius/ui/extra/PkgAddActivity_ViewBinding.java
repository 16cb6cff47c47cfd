/*
 * Binds PkgAddActivity's seven views to its fields and sends taps on the close icon and install
 * button to onViewClicked. It keeps those two views so unbind can detach their listeners. unbind
 * clears every field and listener once and throws if called again.
 */
package com.mironex.supergenius.ui.extra;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mironex.supergenius.R;

public class PkgAddActivity_ViewBinding<T extends PkgAddActivity> implements Unbinder {
  /**
   * Cleared at the end of unbind, so null means already unbound.
   */
  protected T target;
  private View closeView;
  private View installView;

  @UiThread
  public PkgAddActivity_ViewBinding(T target, View source) {
    this.target = target;
    View view;
    target.ivSelficon = Utils.findRequiredViewAsType(source, R.id.iv_selficon, "field 'ivSelficon'", ImageView.class);
    // iv_close and bt_install_view are each looked up once and used both as a field and as a click
    // target.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivInstallApp = Utils.findRequiredViewAsType(source, R.id.iv_install_app, "field 'ivInstallApp'", ImageView.class);
    target.tvInstallAppName = Utils.findRequiredViewAsType(source, R.id.tv_install_app_name, "field 'tvInstallAppName'", TextView.class);
    target.tvInstallPermissionDes = Utils.findRequiredViewAsType(source, R.id.tv_install_permission_des, "field 'tvInstallPermissionDes'", TextView.class);
    target.llUninstallInfo = Utils.findRequiredViewAsType(source, R.id.ll_uninstall_info, "field 'llUninstallInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_install_view, "field 'btInstallView' and method 'onViewClicked'");
    target.btInstallView = Utils.castView(view, R.id.bt_install_view, "field 'btInstallView'", Button.class);
    installView = view;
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
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSelficon = null;
    target.ivClose = null;
    target.ivInstallApp = null;
    target.tvInstallAppName = null;
    target.tvInstallPermissionDes = null;
    target.llUninstallInfo = null;
    target.btInstallView = null;

    // The stored views are needed to reach the listeners, so each is dropped only after its
    // listener is removed.
    closeView.setOnClickListener(null);
    closeView = null;
    installView.setOnClickListener(null);
    installView = null;

    this.target = null;
  }
}
