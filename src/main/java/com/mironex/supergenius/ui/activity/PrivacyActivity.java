package com.mironex.supergenius.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andrognito.patternlockview.PatternLockView;
import com.mironex.supergenius.R;
import com.mironex.supergenius.constants.AppConstants;
import com.mironex.supergenius.model.BookMarkModel;
import com.mironex.supergenius.ui.browser.AppLockPatternController;
import com.mironex.supergenius.utils.AppUtils;

/**
 * Private browser behind its own pattern (set on first use). A typed URL or search loads in a
 * WebView that keeps no history or cache after the screen closes. Started with a URL as intent
 * data (the terms pages) it loads that URL without the pattern.
 */
public class PrivacyActivity extends BaseActivity {
    private static final String SEARCH_URL = "https://www.bing.com/search?q=";

    @BindView(R.id.icon_browser_privt_browser_title) ImageView iconBrowserPrivtBrowserTitle;
    @BindView(R.id.back_browser_privt_browser_title) ImageView backBrowserPrivtBrowserTitle;
    @BindView(R.id.tv_privt_browser_title) TextView tvPrivtBrowserTitle;
    @BindView(R.id.edit_privt_browser_title) EditText editPrivtBrowserTitle;
    @BindView(R.id.lin_privt_browser_title) LinearLayout linPrivtBrowserTitle;
    @BindView(R.id.edit_privt_browser_body) EditText editPrivtBrowserBody;
    @BindView(R.id.iv_search) ImageView ivSearch;
    @BindView(R.id.browser_body_btn_layout) LinearLayout browserBodyBtnLayout;
    @BindView(R.id.bookmark_privt_browser_body) LinearLayout bookmarkPrivtBrowserBody;
    @BindView(R.id.browser_adlay) LinearLayout browserAdlay;
    @BindView(R.id.browser_adbanner) LinearLayout browserBanner;
    @BindView(R.id.linear_privt_browser_body) RelativeLayout linearPrivtBrowserBody;
    @BindView(R.id.lin_webview_main) LinearLayout linWebviewMain;
    @BindView(R.id.back_browser_privt_browser_wb) ImageView backBrowserPrivtBrowserWb;
    @BindView(R.id.go_browser_privt_browser_wb) ImageView goBrowserPrivtBrowserWb;
    @BindView(R.id.home_browser_privt_browser_wb) ImageView homeBrowserPrivtBrowserWb;
    @BindView(R.id.refresh_browser_privt_browser_wb) ImageView refreshBrowserPrivtBrowserWb;
    @BindView(R.id.book_browser_privt_browser_wb) ImageView bookBrowserPrivtBrowserWb;
    @BindView(R.id.lin_privt_browser_wb) LinearLayout linPrivtBrowserWb;
    @BindView(R.id.lin_private_browser_main) LinearLayout linPrivateBrowserMain;
    @BindView(R.id.tv_dialog_title) TextView tvDialogTitle;
    @BindView(R.id.tv_dialog_content) TextView tvDialogContent;
    @BindView(R.id.tv_cancel) TextView tvCancel;
    @BindView(R.id.tv_sure) TextView tvSure;
    @BindView(R.id.ll_dialog) LinearLayout llDialog;
    @BindView(R.id.pb_locker_title) TextView pbLockerTitle;
    @BindView(R.id.pb_locker_info) TextView pbLockerInfo;
    @BindView(R.id.pb_lock_view) PatternLockView pbLockView;
    @BindView(R.id.mFrameLayout_video) FrameLayout mFrameLayoutVideo;
    @BindView(R.id.dialogLayout) LinearLayout dialogLayout;
    @BindView(R.id.browser_toolbar) Toolbar toolbar;

    private WebView webView;
    private AppLockPatternController lockController;
    private WebChromeClient.CustomViewCallback videoCallback;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ButterKnife.bind(this);
        llDialog.setClickable(true);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                editPrivtBrowserTitle.setText(url);
                iconBrowserPrivtBrowserTitle.setImageBitmap(favicon);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvPrivtBrowserTitle.setText(title);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                iconBrowserPrivtBrowserTitle.setImageBitmap(icon);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                videoCallback = callback;
                mFrameLayoutVideo.addView(view);
                mFrameLayoutVideo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHideCustomView() {
                hideVideo();
            }
        });
        linWebviewMain.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView.OnEditorActionListener go = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                loadInput(v.getText().toString());
                return true;
            }
        };
        editPrivtBrowserBody.setOnEditorActionListener(go);
        editPrivtBrowserTitle.setOnEditorActionListener(go);
        // The pattern views' parent is the overlay that covers the browser.
        lockController = new AppLockPatternController(this, (View) pbLockView.getParent());
        Uri data = getIntent().getData();
        if (data != null) {
            lockController.hide();
            loadInput(data.toString());
        } else {
            showHome();
            pbLockerTitle.setText(R.string.applock_input_pwd_tip);
            lockController.show();
        }
    }

    private boolean isWebShown() {
        return linWebviewMain.getVisibility() == View.VISIBLE;
    }

    private void showHome() {
        linearPrivtBrowserBody.setVisibility(View.VISIBLE);
        linWebviewMain.setVisibility(View.GONE);
        editPrivtBrowserTitle.setVisibility(View.GONE);
        tvPrivtBrowserTitle.setVisibility(View.VISIBLE);
        tvPrivtBrowserTitle.setText(R.string.privacy_title);
    }

    /**
     * A URL loads as it is ("http://" added when it has no scheme); anything else is searched.
     */
    private void loadInput(String input) {
        String url = input == null ? "" : input.trim();
        if (url.isEmpty()) {
            return;
        }
        if (!URLUtil.isValidUrl(url)) {
            url = Patterns.WEB_URL.matcher(url).matches() ? "http://" + url : SEARCH_URL + Uri.encode(url);
        }
        AppUtils.hideKeyboard(this, editPrivtBrowserBody);
        linearPrivtBrowserBody.setVisibility(View.GONE);
        linWebviewMain.setVisibility(View.VISIBLE);
        editPrivtBrowserTitle.setVisibility(View.GONE);
        tvPrivtBrowserTitle.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    private void hideVideo() {
        mFrameLayoutVideo.removeAllViews();
        mFrameLayoutVideo.setVisibility(View.GONE);
        if (videoCallback != null) {
            videoCallback.onCustomViewHidden();
            videoCallback = null;
        }
    }

    @OnClick({R.id.back_browser_privt_browser_title, R.id.edit_privt_browser_title, R.id.lin_privt_browser_title,
            R.id.iv_search, R.id.bookmark_privt_browser_body, R.id.back_browser_privt_browser_wb,
            R.id.go_browser_privt_browser_wb, R.id.home_browser_privt_browser_wb, R.id.refresh_browser_privt_browser_wb,
            R.id.book_browser_privt_browser_wb, R.id.tv_cancel, R.id.tv_sure, R.id.dialogLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_browser_privt_browser_title:
                finish();
                break;
            case R.id.lin_privt_browser_title:
            case R.id.edit_privt_browser_title:
                // The title turns into the address field of the page shown.
                if (isWebShown()) {
                    tvPrivtBrowserTitle.setVisibility(View.GONE);
                    editPrivtBrowserTitle.setVisibility(View.VISIBLE);
                    editPrivtBrowserTitle.requestFocus();
                }
                break;
            case R.id.iv_search:
                loadInput(editPrivtBrowserBody.getText().toString());
                break;
            case R.id.bookmark_privt_browser_body:
                startActivityForResult(new Intent(this, MarkActivity.class), 1);
                break;
            case R.id.back_browser_privt_browser_wb:
                if (isWebShown() && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    showHome();
                }
                break;
            case R.id.go_browser_privt_browser_wb:
                if (webView.canGoForward()) {
                    webView.goForward();
                    linearPrivtBrowserBody.setVisibility(View.GONE);
                    linWebviewMain.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.home_browser_privt_browser_wb:
                showHome();
                break;
            case R.id.refresh_browser_privt_browser_wb:
                if (isWebShown()) {
                    webView.reload();
                }
                break;
            case R.id.book_browser_privt_browser_wb:
                if (isWebShown() && webView.getUrl() != null) {
                    tvDialogTitle.setText(R.string.privacy_bookmark_add);
                    tvDialogContent.setText(webView.getTitle() + "\n" + webView.getUrl());
                    dialogLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_sure:
                BookMarkModel model = new BookMarkModel();
                model.setBookMarkTitle(webView.getTitle());
                model.setBookMarkContent(webView.getUrl());
                model.save();
                Toast.makeText(this, R.string.privacy_bookmark_saved, Toast.LENGTH_SHORT).show();
                dialogLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_cancel:
            case R.id.dialogLayout:
                dialogLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 10010 && data != null) {
            loadInput(data.getStringExtra(AppConstants.KEY_BOOKMARK_URL));
        }
    }

    @Override
    public void onBackPressed() {
        if (dialogLayout.getVisibility() == View.VISIBLE) {
            dialogLayout.setVisibility(View.GONE);
        } else if (mFrameLayoutVideo.getVisibility() == View.VISIBLE) {
            hideVideo();
        } else if (lockController.isVisible() || !isWebShown()) {
            super.onBackPressed();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            showHome();
        }
    }

    @Override
    protected void onDestroy() {
        // Nothing of the visit is kept.
        webView.clearHistory();
        webView.clearCache(true);
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void setAdContainerVisible(boolean visible) {
        super.setAdContainerVisible(visible);
        if (visible) {
            showAdInto(null, browserAdlay);
        } else {
            hideAdLayout(browserAdlay);
        }
    }

    @Override
    protected void setAdBannerVisible(boolean visible) {
        super.setAdBannerVisible(visible);
        if (visible) {
            loadAdInto(null, browserBanner);
        } else {
            clearAdLayout(browserBanner);
        }
    }
}
