/*
 * Runs a battery-saving screen that either plays a scan and cooling sequence or, when the battery
 * page counts as recently scanned, jumps straight to the finish page. Control moves through
 * uiHandler on the main looper. The activity posts CODE_COOLING_FINISH and CODE_CHECK_COOLING
 * itself, and hands the handler to CleanManager.startScan so the scan can post to it too. Cooling
 * snapshots recent package names into mProcessList and asks MemoryCleaner to clean them. It then
 * polls once a second, raising the shared scanStep counter until it covers the list, and then
 * stores the optimize time. An interstitial ad is preloaded on entry and shown when the user
 * leaves for MainActivity with the back key or the title-bar button.
 */
package com.mironex.supergenius.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.mironex.supergenius.MainActivity;
import com.mironex.supergenius.R;
import com.mironex.supergenius.adhelper.AdValues;
import com.mironex.supergenius.adhelper.MoreAdManager;
import com.mironex.supergenius.config.AppLockConfig;
import com.mironex.supergenius.cleaner.CleanManager;
import com.mironex.supergenius.runningapps.MemoryCleaner;
import com.mironex.supergenius.runningapps.RecentAppCollector;
import com.mironex.supergenius.utils.ConfigPrefs;
import com.mironex.supergenius.utils.Logger;
import com.mironex.supergenius.utils.NetworkUtils;
import com.mironex.supergenius.utils.ScanFreshness;

import java.util.List;

public class BatteryNewActivity extends BaseActivity {

    /**
     * These views are filled in by ButterKnife.bind in onCreate, so they are null until that call
     * and must not be touched before it.
     */
    @BindView(R.id.titlebar_back)
    ImageView titlebarBack;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.lav_scan_battery)
    LottieAnimationView lavScanBattery;
    @BindView(R.id.lav_cooling_battery)
    LottieAnimationView lavCoolingBattery;
    @BindView(R.id.iv_battery_icon1)
    ImageView ivBatteryIcon1;
    @BindView(R.id.iv_battery_icon2)
    ImageView ivBatteryIcon2;
    @BindView(R.id.iv_battery_icon3)
    ImageView ivBatteryIcon3;
    @BindView(R.id.iv_battery_icon4)
    ImageView ivBatteryIcon4;
    @BindView(R.id.iv_battery_scan)
    ImageView ivBatteryScan;
    @BindView(R.id.ll_cooling_battery)
    LinearLayout llCoolingBattery;
    @BindView(R.id.clean_finish_info)
    TextView cleanFinishInfo;
    @BindView(R.id.adContainer)
    LinearLayout adContainer;
    @BindView(R.id.adScrollView)
    ScrollView adScrollView;
    @BindView(R.id.mark_content_layout)
    LinearLayout markContentLayout;
    @BindView(R.id.base_clean_finish_layout)
    LinearLayout baseCleanFinishLayout;

    /**
     * Set only in startCooling and null until then, so a CODE_CHECK_COOLING handled earlier would
     * throw inside handleMessage, where the exception is only logged.
     */
    private List<String> mProcessList;
    private Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery);
        ButterKnife.bind(this);
        this.mContext = this;
        this.titlebarTitle.setText(getString(R.string.battery_save));
        this.baseCleanFinishLayout.setVisibility(View.GONE);
        // The finish layout stays hidden while scanning and is revealed by showCleanFinishPage
        // when CODE_COOLING_FINISH is handled.
        initCleanFinishViews(baseCleanFinishLayout);

        startBatteryScan();
    }

    /**
     * 电池优化期间显示进度
     */
    private int scanStep = 0;

    private void startBatteryScan() {
        // On a fresh scan the animation and CleanManager scan are skipped, but the ad is still
        // preloaded. The finish message is queued rather than run inline, so it is handled after
        // onCreate returns.
        if (ScanFreshness.isRecentlyScanned(this, AdValues.PAGES.BATTERY)) {
            // Skip the scan and show the finish page directly
            MoreAdManager.getInstance(BatteryNewActivity.this.getApplicationContext()).preloadIntersAd(AdValues.PAGES.BATTERY, 1, BatteryNewActivity.this);
            uiHandler.sendEmptyMessage(CODE_COOLING_FINISH);
        } else {
            MoreAdManager.getInstance(BatteryNewActivity.this.getApplicationContext()).preloadIntersAd(AdValues.PAGES.BATTERY, 1, BatteryNewActivity.this);
            playScanAnimation();
            // uiHandler is handed over so the scan can post its message codes back to this
            // activity.
            CleanManager.getInstance().startScan(this,
                    uiHandler);
        }
    }

    @Override
    protected void showInterstitialAd() {
        Logger.logDebug("BatteryNewActivity showIntersAd");
        MoreAdManager.getInstance(BatteryNewActivity.this.getApplicationContext()).showIntersAd(AdValues.PAGES.BATTERY, null, this);
    }

    /**
     * Message codes for uiHandler; CODE_SCAN and CODE_COOLING are not sent from this class.
     */
    private static final int CODE_SCAN = 7030;
    private static final int CODE_COOLING = 10;
    private static final int CODE_CHECK_COOLING = 30;
    private static final int CODE_COOLING_FINISH = 40;
    /**
     * Bound to the main looper so every case can touch views. An exception in any case is logged
     * and swallowed, which leaves the sequence stopped at that point.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case CODE_SCAN:
                        if (NetworkUtils.getNetworkType(
                                getApplicationContext()) != -1) {
                            MoreAdManager.getInstance(BatteryNewActivity.this.getApplicationContext()).preloadIntersAd(AdValues.PAGES.BATTERY, 1,
                                    BatteryNewActivity.this);
                        }
                        playScanAnimation();
                        break;
                    case CODE_COOLING:
                        startCooling();
                        break;
                    case CODE_COOLING_FINISH:
                        // Also reached through the fresh-scan shortcut, where cooling never
                        // started and the cooling views were never shown.
                        CleanManager.getInstance().release();

                        BatteryNewActivity.this.lavCoolingBattery.cancelAnimation();
                        BatteryNewActivity.this.lavScanBattery.setVisibility(View.GONE);
                        BatteryNewActivity.this.llCoolingBattery.setVisibility(View.GONE);
                        showCleanFinishPage(baseCleanFinishLayout);
                        //停止动画
                        ivBatteryScan.clearAnimation();
                        break;
                    case CODE_CHECK_COOLING:
                        advanceScanStep();
                        // Each tick adds one step and keeps polling while the next step times four
                        // is below the list size. With 20 packages and scanStep starting at 0,
                        // startCooling leaves it at 1, then ticks take it to 2 (12 < 20), 3 (16 <
                        // 20) and 4 (20 is not below 20), where polling stops and the time is
                        // saved. An empty list stops on the first tick.
                        if ((scanStep + 1) * 4 < mProcessList.size()) {
                            uiHandler.sendEmptyMessageDelayed(CODE_CHECK_COOLING, 1000);
                        } else {

                            // Records when optimizing finished, in milliseconds since the epoch.
                            ConfigPrefs.saveLong(getApplicationContext(),
                                    AppLockConfig.BATTERY_OPTIMIZE_TIME,
                                    System.currentTimeMillis());
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    };

    /**
     * Loaded once by animateScanIcon and reused for every restart of the icon slide.
     */
    private Animation slideRightAnim;

    private void exitToMain() {
        // The interstitial is requested after the switch to MainActivity has been started.
        startActivityAndFinish(BatteryNewActivity.this,
                MainActivity.class);
        //显示插屏广告
        showInterstitialAd();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            //退出到菜单页面
            exitToMain();
        }
        // Super still runs for every key, including back after exitToMain has already run.
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.titlebar_back)
    public void onViewClicked() {
        exitToMain();
    }

    /**
     * Swaps the scan visuals for the cooling ones, snapshots the running processes, and hands them
     * to MemoryCleaner to kill. It then starts the once-per-second check.
     */
    private void startCooling() {
        try {
            lavScanBattery.cancelAnimation();
            lavScanBattery.setVisibility(View.GONE);
            llCoolingBattery.setVisibility(View.VISIBLE);

            lavCoolingBattery.setAnimation("battery.json");
            lavCoolingBattery.loop(true);
            lavCoolingBattery.playAnimation();
            // Kept in a field because each later CODE_CHECK_COOLING tick compares scanStep against
            // its size.
            mProcessList = RecentAppCollector.getInstance(mContext).getPackageNames();
            MemoryCleaner.getInstance(mContext).cleanProcesses(mProcessList);
            MemoryCleaner.getInstance(mContext).cleanMemory(null);
            advanceScanStep();
            animateScanIcon();

            // Starts the polling loop that handleMessage keeps re-posting until the step count
            // covers the list.
            uiHandler.sendEmptyMessageDelayed(CODE_CHECK_COOLING, 1000);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void playScanAnimation() {
        lavScanBattery.setAnimation("battery_scan.json");
        //播放动画
        lavScanBattery.loop(true);
        lavScanBattery.playAnimation();
    }

    /**
     * Restarts itself from onAnimationEnd, so the icon keeps sliding, one run after another, with
     * the same cached Animation object.
     */
    private void animateScanIcon() {
        try {
            if (slideRightAnim == null) {
                slideRightAnim = AnimationUtils.loadAnimation(this, R.anim.anim_s_right);
                slideRightAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        animateScanIcon();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            ivBatteryScan.setImageResource(R.drawable.battery_right);
            ivBatteryScan.startAnimation(slideRightAnim);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void advanceScanStep() {
        try {
            scanStep++;
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results reach CleanManager first, then the base class.
        CleanManager.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Drops pending messages, chiefly the delayed CODE_CHECK_COOLING, so none reach
        // handleMessage after the views are gone.
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Lets CleanManager react when the user comes back to this screen, after the base restart
        // work has run.
        CleanManager.getInstance().onRestart();
    }
}
