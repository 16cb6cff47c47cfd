/*
 * Connects a MarkActivity to its inflated layout. The constructor looks up twelve views by id in
 * source, casts each one to its expected widget type and stores it in the matching field of
 * target. Five of those views also get a click listener that forwards to target.onViewClicked.
 * unbind undoes all of this and may run only once per instance. The five listened views are kept
 * in their own fields so their listeners can still be removed after the target fields are cleared.
 */
package com.mironex.supergenius.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mironex.supergenius.R;

public class MarkActivity_ViewBinding<T extends MarkActivity> implements Unbinder {
  /**
   * Set to null by unbind; that null is what makes a second unbind throw.
   */
  protected T target;

  private View leftBtnView;
  private View rightBtnView;
  private View saveMarkView;
  private View backView;
  private View titlebtnView;

  /**
   * Must run on the UI thread. Each lookup throws if its id is not found in source or the view
   * cannot be cast to the requested type, and the quoted text names the field and method in that
   * error. target's fields are assigned directly, so they must be reachable from this package and
   * cannot be private.
   */
  @UiThread
  public MarkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.rcvBookmarkList = Utils.findRequiredViewAsType(source, R.id.rcv_bookmarkList, "field 'rcvBookmarkList'", RecyclerView.class);
    target.markNocontent = Utils.findRequiredViewAsType(source, R.id.mark_nocontent, "field 'markNocontent'", LinearLayout.class);
    View view;
    // Clickable views are found untyped first and cast separately, because the untyped View is
    // also kept for unbind and is the one given the listener.
    view = Utils.findRequiredView(source, R.id.mark_bottom_leftBtn, "field 'markBottomLeftBtn' and method 'onViewClicked'");
    target.markBottomLeftBtn = Utils.castView(view, R.id.mark_bottom_leftBtn, "field 'markBottomLeftBtn'", TextView.class);
    leftBtnView = view;
    // The debouncing listener filters taps that come in quick succession before they reach
    // onViewClicked. All five clickable views call the same target method, with the clicked view
    // as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mark_bottom_rightBtn, "field 'markBottomRightBtn' and method 'onViewClicked'");
    target.markBottomRightBtn = Utils.castView(view, R.id.mark_bottom_rightBtn, "field 'markBottomRightBtn'", TextView.class);
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.markListLayout = Utils.findRequiredViewAsType(source, R.id.mark_listLayout, "field 'markListLayout'", RelativeLayout.class);
    target.markEditTitle = Utils.findRequiredViewAsType(source, R.id.mark_edit_title, "field 'markEditTitle'", EditText.class);
    target.markEditUrl = Utils.findRequiredViewAsType(source, R.id.mark_edit_url, "field 'markEditUrl'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_save_mark, "field 'tvSaveMark' and method 'onViewClicked'");
    target.tvSaveMark = Utils.castView(view, R.id.tv_save_mark, "field 'tvSaveMark'", TextView.class);
    saveMarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.markEditLayout = Utils.findRequiredViewAsType(source, R.id.mark_edit_layout, "field 'markEditLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = Utils.castView(view, R.id.titlebar_back, "field 'titlebarBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    // The id is titlebtn while the target field is titlebarBtn; the error text follows the field
    // name.
    view = Utils.findRequiredView(source, R.id.titlebtn, "field 'titlebarBtn' and method 'onViewClicked'");
    target.titlebarBtn = Utils.castView(view, R.id.titlebtn, "field 'titlebarBtn'", TextView.class);
    titlebtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here with a clear message instead of dereferencing the null listener
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcvBookmarkList = null;
    target.markNocontent = null;
    target.markBottomLeftBtn = null;
    target.markBottomRightBtn = null;
    target.markListLayout = null;
    target.markEditTitle = null;
    target.markEditUrl = null;
    target.tvSaveMark = null;
    target.markEditLayout = null;
    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.titlebarBtn = null;

    // Listeners are removed through the stored views, because the target fields holding the same
    // views were nulled above. Dropping each listener also drops its reference to target.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    saveMarkView.setOnClickListener(null);
    saveMarkView = null;
    backView.setOnClickListener(null);
    backView = null;
    titlebtnView.setOnClickListener(null);
    titlebtnView = null;

    this.target = null;
  }
}
