/*
 * Connects ClipboardActivity's annotated fields to the views in its layout by id and sends clicks
 * on four of them to onViewClicked. The constructor looks up each view in source and assigns it
 * straight into the target's package-visible fields, also keeping the four clickable views in
 * fields of its own. unbind undoes this: it nulls every target field, detaches the four click
 * listeners and then forgets the target, so it may run only once.
 */
package com.mironex.supergenius.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mironex.supergenius.R;

public class ClipboardActivity_ViewBinding<T extends ClipboardActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners after the target
   * fields are nulled.
   */
  private View titlebarBackView;
  private View checkboxView;
  private View deleteView;
  private View infoDeleteView;

  @UiThread
  public ClipboardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming the field and method when the id is missing
    // from source, so a layout lacking one of these views stops binding at once.
    view = Utils.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView and reports the field name if it is not.
    target.titlebarBack = Utils.castView(view, R.id.titlebar_back, "field 'titlebarBack'", ImageView.class);
    titlebarBackView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step.
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.template2AdContainer = Utils.findRequiredViewAsType(source, R.id.template2_adContainer, "field 'template2AdContainer'", LinearLayout.class);
    target.insAdCard = Utils.findRequiredViewAsType(source, R.id.ins_ad_card, "field 'insAdCard'", CardView.class);
    target.template2AdBanner = Utils.findRequiredViewAsType(source, R.id.template2_adBanner, "field 'template2AdBanner'", LinearLayout.class);
    target.template2AdFrameLay = Utils.findRequiredViewAsType(source, R.id.template2_adFrameLay, "field 'template2AdFrameLay'", LinearLayout.class);
    // The checkbox's click also goes to onViewClicked, where toggleSelectAll reads its new checked
    // state.
    view = Utils.findRequiredView(source, R.id.fragment_clip_checkbox, "field 'fragmentClipCheckbox' and method 'onViewClicked'");
    target.fragmentClipCheckbox = Utils.castView(view, R.id.fragment_clip_checkbox, "field 'fragmentClipCheckbox'", CheckBox.class);
    checkboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fragmentFinishSelectinfoLayout = Utils.findRequiredViewAsType(source, R.id.fragment_finish_selectinfoLayout, "field 'fragmentFinishSelectinfoLayout'", LinearLayout.class);
    target.fragmentClipRecycleView = Utils.findRequiredViewAsType(source, R.id.fragment_clip_recycle_view, "field 'fragmentClipRecycleView'", RecyclerView.class);
    target.clipContentLayout = Utils.findRequiredViewAsType(source, R.id.clip_contentLayout, "field 'clipContentLayout'", LinearLayout.class);
    target.clipNoContentLayout = Utils.findRequiredViewAsType(source, R.id.clip_no_contentLayout, "field 'clipNoContentLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_clip_del_btn, "field 'fragmentClipDelBtn' and method 'onViewClicked'");
    target.fragmentClipDelBtn = Utils.castView(view, R.id.fragment_clip_del_btn, "field 'fragmentClipDelBtn'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomLay = Utils.findRequiredViewAsType(source, R.id.bottomLay, "field 'bottomLay'", CardView.class);
    target.clipListLayout = Utils.findRequiredViewAsType(source, R.id.clipListLayout, "field 'clipListLayout'", RelativeLayout.class);
    target.clipInfoTime = Utils.findRequiredViewAsType(source, R.id.clip_info_time, "field 'clipInfoTime'", TextView.class);
    target.clipInfoContent = Utils.findRequiredViewAsType(source, R.id.clip_info_content, "field 'clipInfoContent'", TextView.class);
    // The detail delete button reaches deleteCurrent through the same onViewClicked switch.
    view = Utils.findRequiredView(source, R.id.clip_info_del_btn, "field 'clipInfoDelBtn' and method 'onViewClicked'");
    target.clipInfoDelBtn = Utils.castView(view, R.id.clip_info_del_btn, "field 'clipInfoDelBtn'", TextView.class);
    infoDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clipInfoLayout = Utils.findRequiredViewAsType(source, R.id.clip_info_layout, "field 'clipInfoLayout'", LinearLayout.class);
    target.cleanFinishInfo = Utils.findRequiredViewAsType(source, R.id.clean_finish_info, "field 'cleanFinishInfo'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", LinearLayout.class);
    target.adScrollView = Utils.findRequiredViewAsType(source, R.id.adScrollView, "field 'adScrollView'", ScrollView.class);
    target.markContentLayout = Utils.findRequiredViewAsType(source, R.id.mark_content_layout, "field 'markContentLayout'", LinearLayout.class);
    // Bound last; onCreate's later calls rely on every field here being set.
    target.baseCleanFinishLayout = Utils.findRequiredViewAsType(source, R.id.base_clean_finish_layout, "field 'baseCleanFinishLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.template2AdContainer = null;
    target.insAdCard = null;
    target.template2AdBanner = null;
    target.template2AdFrameLay = null;
    target.fragmentClipCheckbox = null;
    target.fragmentFinishSelectinfoLayout = null;
    target.fragmentClipRecycleView = null;
    target.clipContentLayout = null;
    target.clipNoContentLayout = null;
    target.fragmentClipDelBtn = null;
    target.bottomLay = null;
    target.clipListLayout = null;
    target.clipInfoTime = null;
    target.clipInfoContent = null;
    target.clipInfoDelBtn = null;
    target.clipInfoLayout = null;
    target.cleanFinishInfo = null;
    target.adContainer = null;
    target.adScrollView = null;
    target.markContentLayout = null;
    target.baseCleanFinishLayout = null;

    // Listeners are cleared through the saved views, since the target fields were nulled just
    // above.
    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;
    checkboxView.setOnClickListener(null);
    checkboxView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    infoDeleteView.setOnClickListener(null);
    infoDeleteView = null;

    // Dropping the target last lets the check at the top catch a repeat call.
    this.target = null;
  }
}
