/*
 * Wires PrivacyActivity's layout to the activity: the constructor looks up each required view in
 * the source hierarchy by id, casts it, and assigns it into a field on the target, so it must run
 * after the layout is inflated and before the activity touches those fields. For thirteen of these
 * views it also attaches a debouncing click listener that forwards every click to the single
 * target.onViewClicked(View), which must tell the views apart by id. The binding keeps the target
 * and the clickable views so that unbind can later null every field and detach every listener, and
 * unbind may be called only once.
 */
package com.mironex.supergenius.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andrognito.patternlockview.PatternLockView;
import com.mironex.supergenius.R;

/**
 * Generic over T so a subclass of PrivacyActivity can reuse this binding; since fields are
 * assigned directly on target, every bound field must be visible to this class at package level.
 */
public class PrivacyActivity_ViewBinding<T extends PrivacyActivity> implements Unbinder {
  /**
   * The bound activity; it is non-null from construction until unbind, and unbind uses null here
   * to detect a second call.
   */
  protected T target;

  /**
   * Each view* field keeps the clickable view that received a listener, separate from the
   * activity's field, so unbind can still detach the listener after the activity's field has been
   * nulled.
   */
  private View viewBackBrowserPrivtBrowserTitle;

  private View viewEditPrivtBrowserTitle;

  private View viewLinPrivtBrowserTitle;

  private View viewIvSearch;

  private View viewBookmarkPrivtBrowserBody;

  private View viewBackBrowserPrivtBrowserWb;

  private View viewGoBrowserPrivtBrowserWb;

  private View viewHomeBrowserPrivtBrowserWb;

  private View viewRefreshBrowserPrivtBrowserWb;

  private View viewBookBrowserPrivtBrowserWb;

  private View viewTvCancel;

  private View viewTvSure;

  private View viewDialogLayout;

  /**
   * Must run on the main thread, as the annotation states, because it reads and changes views.
   */
  @UiThread
  public PrivacyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: it holds the untyped lookup result so that
    // the same View can be cast into the field, stored for unbind, and given a listener.
    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not the given
    // class; the quoted text only names the field in that error message.
    target.iconBrowserPrivtBrowserTitle = Utils.findRequiredViewAsType(source, R.id.icon_browser_privt_browser_title, "field 'iconBrowserPrivtBrowserTitle'", ImageView.class);
    // For clickable views the lookup and the cast are split; the message names both the field and
    // the click method, so a missing id reports every binding that needed it.
    view = Utils.findRequiredView(source, R.id.back_browser_privt_browser_title, "field 'backBrowserPrivtBrowserTitle' and method 'onViewClicked'");
    target.backBrowserPrivtBrowserTitle = Utils.castView(view, R.id.back_browser_privt_browser_title, "field 'backBrowserPrivtBrowserTitle'", ImageView.class);
    viewBackBrowserPrivtBrowserTitle = view;
    // DebouncingOnClickListener drops rapid repeated clicks before forwarding; target here is the
    // final constructor parameter, so the listener keeps the activity reachable until unbind
    // clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvPrivtBrowserTitle = Utils.findRequiredViewAsType(source, R.id.tv_privt_browser_title, "field 'tvPrivtBrowserTitle'", TextView.class);
    // A tap on this EditText also reaches onViewClicked, so the handler receives it alongside the
    // image buttons and must match its id.
    view = Utils.findRequiredView(source, R.id.edit_privt_browser_title, "field 'editPrivtBrowserTitle' and method 'onViewClicked'");
    target.editPrivtBrowserTitle = Utils.castView(view, R.id.edit_privt_browser_title, "field 'editPrivtBrowserTitle'", EditText.class);
    viewEditPrivtBrowserTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_privt_browser_title, "field 'linPrivtBrowserTitle' and method 'onViewClicked'");
    target.linPrivtBrowserTitle = Utils.castView(view, R.id.lin_privt_browser_title, "field 'linPrivtBrowserTitle'", LinearLayout.class);
    viewLinPrivtBrowserTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.editPrivtBrowserBody = Utils.findRequiredViewAsType(source, R.id.edit_privt_browser_body, "field 'editPrivtBrowserBody'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.browserBodyBtnLayout = Utils.findRequiredViewAsType(source, R.id.browser_body_btn_layout, "field 'browserBodyBtnLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bookmark_privt_browser_body, "field 'bookmarkPrivtBrowserBody' and method 'onViewClicked'");
    target.bookmarkPrivtBrowserBody = Utils.castView(view, R.id.bookmark_privt_browser_body, "field 'bookmarkPrivtBrowserBody'", LinearLayout.class);
    viewBookmarkPrivtBrowserBody = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Non-clickable views only need findRequiredViewAsType; if any of them is missing from the
    // layout, the constructor throws before the later fields are assigned.
    target.browserAdlay = Utils.findRequiredViewAsType(source, R.id.browser_adlay, "field 'browserAdlay'", LinearLayout.class);
    // The layout id is browser_adbanner while the field is browserBanner, so a search by field
    // name will not find this id.
    target.browserBanner = Utils.findRequiredViewAsType(source, R.id.browser_adbanner, "field 'browserBanner'", LinearLayout.class);
    target.linearPrivtBrowserBody = Utils.findRequiredViewAsType(source, R.id.linear_privt_browser_body, "field 'linearPrivtBrowserBody'", RelativeLayout.class);
    target.linWebviewMain = Utils.findRequiredViewAsType(source, R.id.lin_webview_main, "field 'linWebviewMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back_browser_privt_browser_wb, "field 'backBrowserPrivtBrowserWb' and method 'onViewClicked'");
    target.backBrowserPrivtBrowserWb = Utils.castView(view, R.id.back_browser_privt_browser_wb, "field 'backBrowserPrivtBrowserWb'", ImageView.class);
    viewBackBrowserPrivtBrowserWb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_browser_privt_browser_wb, "field 'goBrowserPrivtBrowserWb' and method 'onViewClicked'");
    target.goBrowserPrivtBrowserWb = Utils.castView(view, R.id.go_browser_privt_browser_wb, "field 'goBrowserPrivtBrowserWb'", ImageView.class);
    viewGoBrowserPrivtBrowserWb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_browser_privt_browser_wb, "field 'homeBrowserPrivtBrowserWb' and method 'onViewClicked'");
    target.homeBrowserPrivtBrowserWb = Utils.castView(view, R.id.home_browser_privt_browser_wb, "field 'homeBrowserPrivtBrowserWb'", ImageView.class);
    viewHomeBrowserPrivtBrowserWb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh_browser_privt_browser_wb, "field 'refreshBrowserPrivtBrowserWb' and method 'onViewClicked'");
    target.refreshBrowserPrivtBrowserWb = Utils.castView(view, R.id.refresh_browser_privt_browser_wb, "field 'refreshBrowserPrivtBrowserWb'", ImageView.class);
    viewRefreshBrowserPrivtBrowserWb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_browser_privt_browser_wb, "field 'bookBrowserPrivtBrowserWb' and method 'onViewClicked'");
    target.bookBrowserPrivtBrowserWb = Utils.castView(view, R.id.book_browser_privt_browser_wb, "field 'bookBrowserPrivtBrowserWb'", ImageView.class);
    viewBookBrowserPrivtBrowserWb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.linPrivtBrowserWb = Utils.findRequiredViewAsType(source, R.id.lin_privt_browser_wb, "field 'linPrivtBrowserWb'", LinearLayout.class);
    target.linPrivateBrowserMain = Utils.findRequiredViewAsType(source, R.id.lin_private_browser_main, "field 'linPrivateBrowserMain'", LinearLayout.class);
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    target.tvDialogContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field 'tvDialogContent'", TextView.class);
    // tvCancel and tvSure are wired to the same onViewClicked as the browser controls, so the
    // handler's id switch has to cover the dialog buttons too.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llDialog = Utils.findRequiredViewAsType(source, R.id.ll_dialog, "field 'llDialog'", LinearLayout.class);
    target.pbLockerTitle = Utils.findRequiredViewAsType(source, R.id.pb_locker_title, "field 'pbLockerTitle'", TextView.class);
    target.pbLockerInfo = Utils.findRequiredViewAsType(source, R.id.pb_locker_info, "field 'pbLockerInfo'", TextView.class);
    target.pbLockView = Utils.findRequiredViewAsType(source, R.id.pb_lock_view, "field 'pbLockView'", PatternLockView.class);
    target.mFrameLayoutVideo = Utils.findRequiredViewAsType(source, R.id.mFrameLayout_video, "field 'mFrameLayoutVideo'", FrameLayout.class);
    // Clicks on the whole dialogLayout container are forwarded as well; a click on a child view
    // that has its own click listener is handled by that child instead.
    view = Utils.findRequiredView(source, R.id.dialogLayout, "field 'dialogLayout' and method 'onViewClicked'");
    target.dialogLayout = Utils.castView(view, R.id.dialogLayout, "field 'dialogLayout'", LinearLayout.class);
    viewDialogLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The toolbar field comes from the id browser_toolbar; because it is bound last, a missing
    // toolbar fails only after every other field has already been set.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.browser_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled through the local copy; the activity object itself stays alive and only
    // loses its view references.
    target.iconBrowserPrivtBrowserTitle = null;
    target.backBrowserPrivtBrowserTitle = null;
    target.tvPrivtBrowserTitle = null;
    target.editPrivtBrowserTitle = null;
    target.linPrivtBrowserTitle = null;
    target.editPrivtBrowserBody = null;
    target.ivSearch = null;
    target.browserBodyBtnLayout = null;
    target.bookmarkPrivtBrowserBody = null;
    target.browserAdlay = null;
    target.browserBanner = null;
    target.linearPrivtBrowserBody = null;
    target.linWebviewMain = null;
    target.backBrowserPrivtBrowserWb = null;
    target.goBrowserPrivtBrowserWb = null;
    target.homeBrowserPrivtBrowserWb = null;
    target.refreshBrowserPrivtBrowserWb = null;
    target.bookBrowserPrivtBrowserWb = null;
    target.linPrivtBrowserWb = null;
    target.linPrivateBrowserMain = null;
    target.tvDialogTitle = null;
    target.tvDialogContent = null;
    target.tvCancel = null;
    target.tvSure = null;
    target.llDialog = null;
    target.pbLockerTitle = null;
    target.pbLockerInfo = null;
    target.pbLockView = null;
    target.mFrameLayoutVideo = null;
    target.dialogLayout = null;
    target.toolbar = null;

    // Listener removal goes through the stored view* fields because the activity's fields were
    // just cleared; each listener captured the activity, so detaching it breaks the link from view
    // to activity.
    viewBackBrowserPrivtBrowserTitle.setOnClickListener(null);
    viewBackBrowserPrivtBrowserTitle = null;
    viewEditPrivtBrowserTitle.setOnClickListener(null);
    viewEditPrivtBrowserTitle = null;
    viewLinPrivtBrowserTitle.setOnClickListener(null);
    viewLinPrivtBrowserTitle = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewBookmarkPrivtBrowserBody.setOnClickListener(null);
    viewBookmarkPrivtBrowserBody = null;
    viewBackBrowserPrivtBrowserWb.setOnClickListener(null);
    viewBackBrowserPrivtBrowserWb = null;
    viewGoBrowserPrivtBrowserWb.setOnClickListener(null);
    viewGoBrowserPrivtBrowserWb = null;
    viewHomeBrowserPrivtBrowserWb.setOnClickListener(null);
    viewHomeBrowserPrivtBrowserWb = null;
    viewRefreshBrowserPrivtBrowserWb.setOnClickListener(null);
    viewRefreshBrowserPrivtBrowserWb = null;
    viewBookBrowserPrivtBrowserWb.setOnClickListener(null);
    viewBookBrowserPrivtBrowserWb = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
    viewDialogLayout.setOnClickListener(null);
    viewDialogLayout = null;
    // Clearing target last marks the binding as spent for the check above.
    this.target = null;
  }
}
