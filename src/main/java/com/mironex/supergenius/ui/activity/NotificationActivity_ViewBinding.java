/*
 * Fills all 25 @BindView fields of a NotificationActivity from its inflated layout and sends taps
 * on four of those views to target.onViewClicked, which dispatches on the view id. The constructor
 * finds every id in source, casts each view to the field's declared type and assigns it. unbind
 * nulls those fields, detaches the four listeners and clears target, after which the instance
 * cannot be used again.
 */
package com.mironex.supergenius.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mironex.supergenius.R;

public class NotificationActivity_ViewBinding<T extends NotificationActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null here makes a later unbind throw.
   */
  protected T target;

  /**
   * The four views with listeners, held apart from target's fields so unbind can still reach them
   * after those fields are nulled.
   */
  private View backView;
  private View btnNotilistView;
  private View btnOkView;
  private View titlebtnView;

  /**
   * Runs on the UI thread when ButterKnife.bind(this) is called in NotificationActivity.onCreate.
   * Every id must exist in source with a type compatible with its field, or the lookup throws with
   * the quoted field text. The activity's fields are assigned directly here, so they must stay
   * non-private.
   */
  @UiThread
  public NotificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each clickable view is found untyped, cast for its field, kept for unbind and given a
    // debouncing listener. The four ids match the @OnClick list on onViewClicked.
    view = Utils.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = Utils.castView(view, R.id.titlebar_back, "field 'titlebarBack'", ImageView.class);
    backView = view;
    // Debouncing only filters taps in quick succession. NotificationActivity still guards the list
    // button with listRequested against later taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.template2AdContainer = Utils.findRequiredViewAsType(source, R.id.template2_adContainer, "field 'template2AdContainer'", LinearLayout.class);
    target.insAdCard = Utils.findRequiredViewAsType(source, R.id.ins_ad_card, "field 'insAdCard'", CardView.class);
    target.template2AdFrameLay = Utils.findRequiredViewAsType(source, R.id.template2_adFrameLay, "field 'template2AdFrameLay'", LinearLayout.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'appbarLayout'", AppBarLayout.class);
    target.tvIncludeNotilist = Utils.findRequiredViewAsType(source, R.id.tv_include_notilist, "field 'tvIncludeNotilist'", TextView.class);
    target.ckbIncludeNotilist = Utils.findRequiredViewAsType(source, R.id.ckb_include_notilist, "field 'ckbIncludeNotilist'", CheckBox.class);
    target.rcvIncludeNotilist = Utils.findRequiredViewAsType(source, R.id.rcv_include_notilist, "field 'rcvIncludeNotilist'", RecyclerView.class);
    target.llNotifiNono = Utils.findRequiredViewAsType(source, R.id.ll_notifi_nono, "field 'llNotifiNono'", LinearLayout.class);
    // The field is declared as TextView, so the layout view only needs to be a TextView or a
    // subclass of it.
    view = Utils.findRequiredView(source, R.id.btn_notilist, "field 'btnNotilist' and method 'onViewClicked'");
    target.btnNotilist = Utils.castView(view, R.id.btn_notilist, "field 'btnNotilist'", TextView.class);
    btnNotilistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.notifyLayout = Utils.findRequiredViewAsType(source, R.id.notify_layout, "field 'notifyLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_ok_act_noti_monitor, "field 'btnOkActNotiMonitor' and method 'onViewClicked'");
    target.btnOkActNotiMonitor = Utils.castView(view, R.id.btn_ok_act_noti_monitor, "field 'btnOkActNotiMonitor'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.linActNotiMoni = Utils.findRequiredViewAsType(source, R.id.lin_act_noti_moni, "field 'linActNotiMoni'", LinearLayout.class);
    target.cleanFinishInfo = Utils.findRequiredViewAsType(source, R.id.clean_finish_info, "field 'cleanFinishInfo'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", LinearLayout.class);
    target.adScrollView = Utils.findRequiredViewAsType(source, R.id.adScrollView, "field 'adScrollView'", ScrollView.class);
    target.markContentLayout = Utils.findRequiredViewAsType(source, R.id.mark_content_layout, "field 'markContentLayout'", LinearLayout.class);
    target.baseCleanFinishLayout = Utils.findRequiredViewAsType(source, R.id.base_clean_finish_layout, "field 'baseCleanFinishLayout'", LinearLayout.class);
    target.flNotilist = Utils.findRequiredViewAsType(source, R.id.fl_notilist, "field 'flNotilist'", FrameLayout.class);
    target.llNotifiWhole = Utils.findRequiredViewAsType(source, R.id.ll_notifi_whole, "field 'llNotifiWhole'", LinearLayout.class);
    target.llTitlebar = Utils.findRequiredViewAsType(source, R.id.ll_titlebar, "field 'llTitlebar'", LinearLayout.class);
    target.llNotifiList = Utils.findRequiredViewAsType(source, R.id.ll_notifi_list, "field 'llNotifiList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.titlebtn, "field 'titlebtn' and method 'onViewClicked'");
    target.titlebtn = Utils.castView(view, R.id.titlebtn, "field 'titlebtn'", TextView.class);
    titlebtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.template2AdBanner = Utils.findRequiredViewAsType(source, R.id.template2_adBanner, "field 'template2AdBanner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here with a clear message instead of on the null listener fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.template2AdContainer = null;
    target.insAdCard = null;
    target.template2AdFrameLay = null;
    target.appbarLayout = null;
    target.tvIncludeNotilist = null;
    target.ckbIncludeNotilist = null;
    target.rcvIncludeNotilist = null;
    target.llNotifiNono = null;
    target.btnNotilist = null;
    target.notifyLayout = null;
    target.btnOkActNotiMonitor = null;
    target.linActNotiMoni = null;
    target.cleanFinishInfo = null;
    target.adContainer = null;
    target.adScrollView = null;
    target.markContentLayout = null;
    target.baseCleanFinishLayout = null;
    target.flNotilist = null;
    target.llNotifiWhole = null;
    target.llTitlebar = null;
    target.llNotifiList = null;
    target.titlebtn = null;
    target.template2AdBanner = null;

    // Detaching each listener drops the anonymous class that holds target, so the views no longer
    // reach the activity through it.
    backView.setOnClickListener(null);
    backView = null;
    btnNotilistView.setOnClickListener(null);
    btnNotilistView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    titlebtnView.setOnClickListener(null);
    titlebtnView = null;

    this.target = null;
  }
}
