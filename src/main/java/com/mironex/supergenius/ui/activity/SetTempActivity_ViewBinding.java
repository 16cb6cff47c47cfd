/*
 * Wires a SetTempActivity's views to its fields and click handler, and later undoes that wiring.
 * The constructor looks up each view by id in the given root view and stores it on the activity.
 * The back button, cancel and confirm views get debounced click listeners that forward the clicked
 * view to the activity's onViewClicked. unbind must follow the constructor exactly once; it nulls
 * the activity's fields and detaches the three listeners.
 */
package com.mironex.supergenius.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mironex.supergenius.R;

public class SetTempActivity_ViewBinding<T extends SetTempActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null target marks the bindings as cleared, which
   * unbind checks to reject a second call.
   */
  protected T target;

  /**
   * The three clickable views are kept here, apart from the activity's fields, so unbind can still
   * remove their listeners after those fields are nulled.
   */
  private View viewTitlebarBack;

  private View viewTvCancel;

  private View viewTvSure;

  @UiThread
  public SetTempActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view is not an ImageView; the description strings name the field and method in that error
    // message.
    view = Utils.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = Utils.castView(view, R.id.titlebar_back, "field 'titlebarBack'", ImageView.class);
    viewTitlebarBack = view;
    // Each listener passes the clicked view v, so one onViewClicked method serves back, cancel and
    // confirm alike.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.rbSheshi = Utils.findRequiredViewAsType(source, R.id.rb_sheshi, "field 'rbSheshi'", RadioButton.class);
    target.rbHuashi = Utils.findRequiredViewAsType(source, R.id.rb_huashi, "field 'rbHuashi'", RadioButton.class);
    target.rgTemperatureUnit = Utils.findRequiredViewAsType(source, R.id.rg_temperature_unit, "field 'rgTemperatureUnit'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.template2AdContainer = Utils.findRequiredViewAsType(source, R.id.template2_adContainer, "field 'template2AdContainer'", LinearLayout.class);
    target.template2AdFrameLay = Utils.findRequiredViewAsType(source, R.id.template2_adFrameLay, "field 'template2AdFrameLay'", LinearLayout.class);
    target.template2AdBanner = Utils.findRequiredViewAsType(source, R.id.template2_adBanner, "field 'template2AdBanner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.rbSheshi = null;
    target.rbHuashi = null;
    target.rgTemperatureUnit = null;
    target.tvCancel = null;
    target.tvSure = null;
    target.template2AdContainer = null;
    target.template2AdFrameLay = null;
    target.template2AdBanner = null;

    // Listeners are cleared through the stored views because the activity's own fields were nulled
    // just above.
    viewTitlebarBack.setOnClickListener(null);
    viewTitlebarBack = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;

    this.target = null;
  }
}
