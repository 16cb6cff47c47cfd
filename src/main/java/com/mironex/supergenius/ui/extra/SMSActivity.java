/*
 * Shows a message screen built from three intent extras: a name, a text, and the icon and name of
 * a given package, next to two ad areas. The ad hooks fill or hide llAdContainer, load or clear
 * llBanner, and schedule an interstitial after an ad is dismissed. The close icon and Back both
 * leave through startActivityAndFinish, which always opens MainActivity.
 */
package com.mironex.supergenius.ui.extra;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mironex.supergenius.MainActivity;
import com.mironex.supergenius.R;
import com.mironex.supergenius.constants.AppConstants;
import com.mironex.supergenius.ui.activity.BaseActivity;
import com.mironex.supergenius.utils.AppUtils;

public class SMSActivity extends BaseActivity {
    @BindView(R.id.ll_adContainer) LinearLayout llAdContainer;
    @BindView(R.id.ll_banner) LinearLayout llBanner;
    @BindView(R.id.sms_appname) TextView smsAppname;
    @BindView(R.id.sms_appicon) ImageView smsAppicon;
    @BindView(R.id.tv_smsName) TextView tvSmsName;
    @BindView(R.id.tv_smsContent) TextView tvSmsContent;
    @BindView(R.id.iv_close) ImageView ivClose;

    /**
     * A missing name or text extra shows as empty, since setText with null displays nothing.
     */
    private void showSmsInfo() {
        Intent intent = getIntent();
        String smsName = intent.getStringExtra(AppConstants.EXTRA_SMS_NAME);
        String smsContent = intent.getStringExtra(AppConstants.EXTRA_SMS_CONTENT);
        String packageName = intent.getStringExtra(AppConstants.EXTRA_SMS_PKG);

        tvSmsName.setText(smsName);
        tvSmsContent.setText(smsContent);
        smsAppicon.setImageBitmap(AppUtils.getAppIcon(getApplicationContext(), packageName));
        smsAppname.setText(AppUtils.getAppName(getApplicationContext(), packageName));
    }

    /**
     * Ignores the given context and class, opens MainActivity, then calls
     * resetAndShowInterstitial.
     */
    @Override
    protected void startActivityAndFinish(Context context, Class<?> clazz) {
        super.startActivityAndFinish(this, MainActivity.class);
        resetAndShowInterstitial();
    }

    @Override
    protected void setAdContainerVisible(boolean visible) {
        super.setAdContainerVisible(visible);
        if(visible) {
            showAdInto(null, llAdContainer);
        } else {
            hideAdLayout(llAdContainer);
        }
    }

    @Override
    protected void setAdBannerVisible(boolean visible) {
        super.setAdBannerVisible(visible);
        if(visible) {
            loadAdInto(null, llBanner);
        } else {
            clearAdLayout(llBanner);
        }
    }

    @OnClick({R.id.iv_close})
    public void onViewClicked() {
        startActivityAndFinish(this, MainActivity.class);
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before the layout is inflated, as in ChargeActivity.
        resumeAdsEnabled = true;
        setContentView(R.layout.activity_sms);
        ButterKnife.bind(this);

        showSmsInfo();
    }

    /**
     * Back always goes to MainActivity, and super still runs, so the default Back handling
     * follows.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivityAndFinish(this, MainActivity.class);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onAdDismissed() {
        scheduleInterstitial();
    }
}
