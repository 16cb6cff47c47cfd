/*
 * Connects a PersonalFragment to the views of its inflated layout. The constructor looks up each
 * required view by id, casts it to the field's type and stores it on the target, and gives the
 * four cards click listeners that forward to target.onViewClicked. The card views are also kept in
 * private fields so that unbind can detach those listeners later. unbind clears the target's view
 * fields, removes the listeners and drops the target, and it can succeed only once per instance.
 */
package com.mironex.supergenius.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mironex.supergenius.R;

public class PersonalFragment_ViewBinding<T extends PersonalFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are already cleared.
   */
  protected T target;

  private View viewSetting;

  private View viewFeedback;

  private View viewPrivacy;

  private View viewTerms;

  @UiThread
  public PersonalFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field if the id is missing or the view is not a TextView.
    target.personalNum = Utils.findRequiredViewAsType(source, R.id.personal_num, "field 'personalNum'", TextView.class);
    // Looked up as a plain View first, so one reference serves both the field cast and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_setting, "field 'btnSetting' and method 'onViewClicked'");
    target.btnSetting = Utils.castView(view, R.id.btn_setting, "field 'btnSetting'", CardView.class);
    viewSetting = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so
    // quick repeated taps lead to one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_feedback, "field 'btnFeedback' and method 'onViewClicked'");
    target.btnFeedback = Utils.castView(view, R.id.btn_feedback, "field 'btnFeedback'", CardView.class);
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_privacy, "field 'btnPrivacy' and method 'onViewClicked'");
    target.btnPrivacy = Utils.castView(view, R.id.btn_privacy, "field 'btnPrivacy'", CardView.class);
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_terms, "field 'btnTerms' and method 'onViewClicked'");
    target.btnTerms = Utils.castView(view, R.id.btn_terms, "field 'btnTerms'", CardView.class);
    viewTerms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two ad containers are bound as fields only, with no listeners.
    target.personalAdlayout = Utils.findRequiredViewAsType(source, R.id.personal_adlayout, "field 'personalAdlayout'", LinearLayout.class);
    target.personalBanner = Utils.findRequiredViewAsType(source, R.id.personal_banner, "field 'personalBanner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call, since the first unbind leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.personalNum = null;
    target.btnSetting = null;
    target.btnFeedback = null;
    target.btnPrivacy = null;
    target.btnTerms = null;
    target.personalAdlayout = null;
    target.personalBanner = null;

    // Each listener captures the target, so it is removed before the view reference is dropped;
    // otherwise the views would keep the fragment reachable.
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
    viewTerms.setOnClickListener(null);
    viewTerms = null;

    // Cleared last, so any later call fails the check at the top.
    this.target = null;
  }
}
