/*
 * Runs a timed battery "scan then cool" sequence, driven by messages posted to a Handler on the
 * main looper. onCreate binds the views and calls startOrSkipScan. That method preloads an
 * interstitial, then either jumps straight to the finish page with message 30 when
 * isFunctionRecentlyUsed is true, or plays the scan animation. Four seconds into the scan, message
 * 10 calls startCooling, which collects recent package names, hands them to MemoryCleaner and
 * shows their icons four at a time; message 20 repeats each second while a full page remains, then
 * stores the time and sends 30. startCooling, showNextIcons and the handler share the packageNames
 * and pageIndex state.
 */
package com.mironex.supergenius.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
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
import com.mironex.supergenius.constants.AppConstants;
import com.mironex.supergenius.runningapps.MemoryCleaner;
import com.mironex.supergenius.runningapps.RecentAppCollector;
import com.mironex.supergenius.utils.AppUtils;
import com.mironex.supergenius.utils.ConfigPrefs;
import com.mironex.supergenius.utils.FeatureSwitches;
import com.mironex.supergenius.utils.Logger;

import java.util.List;

public class BatteryActivity extends BaseActivity {
    /**
     * These view fields are filled by BatteryActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, and set back to null by its unbind.
     */
    @BindView(R.id.titlebar_back)
    ImageView titlebarBack;
    @BindView(R.id.titlebar_title)
    TextView  titlebarTitle;
    @BindView(R.id.lav_scan_battery)
    LottieAnimationView lavScanBattery;
    @BindView(R.id.lav_cooling_battery)
    LottieAnimationView lavCoolingBattery;
    @BindView(R.id.iv_battery_icon1)
    ImageView             ivBatteryIcon1;
    @BindView(R.id.iv_battery_icon2)
    ImageView             ivBatteryIcon2;
    @BindView(R.id.iv_battery_icon3)
    ImageView             ivBatteryIcon3;
    @BindView(R.id.iv_battery_icon4)
    ImageView             ivBatteryIcon4;
    @BindView(R.id.iv_battery_scan)
    ImageView             ivBatteryScan;
    @BindView(R.id.ll_cooling_battery)
    LinearLayout          llCoolingBattery;
    @BindView(R.id.clean_finish_info)
    TextView              cleanFinishInfo;
    @BindView(R.id.adContainer)
    LinearLayout          adContainer;
    @BindView(R.id.adScrollView)
    ScrollView            adScrollView;
    @BindView(R.id.mark_content_layout)
    LinearLayout          markContentLayout;
    @BindView(R.id.base_clean_finish_layout)
    LinearLayout          baseCleanFinishLayout;

    private Context context;

    /**
     * Number of icon pages shown so far. Page n covers list indices 4n to 4n+3, and showNextIcons
     * advances this only when all four icons of a page were set without an exception.
     */
    private int                    pageIndex = 0;
    /**
     * Stays null until startCooling assigns it, so the skip path through message 30 never reads
     * it.
     */
    private List<String>           packageNames;
    /**
     * Loaded once on first use and then reused, so the restarting listener is attached only once.
     */
    private android.view.animation.Animation scanAnimation;

    /**
     * Runs on the main thread, so each case may touch views directly. Messages 10, 20 and 30 form
     * a chain through delayed sends, and any exception is logged instead of ending the activity.
     */
    private Handler uiHandler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what){
                    case 10:
                        // scan finished, start cooling
                        startCooling();
                        break;
                    case 20:
                        // show the next four app icons
                        showNextIcons();
                        // pageIndex already points at the next page here, which is shown only if it
                        // is full. Example with 10 names: startCooling shows indices 0-3 and this
                        // message shows 4-7. pageIndex is then 2, and 12 <= 10 fails, so the time
                        // is saved and message 30 follows a second later. With 12 names 8-11 follow.
                        if ((pageIndex+1)*4<=packageNames.size()) {
                            uiHandler.sendEmptyMessageDelayed(20, 1000);
                        }else{
                            // This time is stored only after the last full icon page, so the skip
                            // path in startOrSkipScan, which sends 30 directly, leaves it
                            // unchanged.
                            ConfigPrefs.saveLong(getApplicationContext(), AppConstants.SHARE_LAST_BATTERY_TIME,System.currentTimeMillis());
                            uiHandler.sendEmptyMessageDelayed(30, 1000);
                        }
                        break;
                    case 30:
                        // cooling finished
                        lavCoolingBattery.cancelAnimation();
                        lavScanBattery.setVisibility(View.GONE);
                        llCoolingBattery.setVisibility(View.GONE);
                        showCleanFinishPage(baseCleanFinishLayout);
                        ivBatteryScan.clearAnimation();
                        break;
                    case 7030:
                        // interstitial closed
                        if(FeatureSwitches.isLockScreenUsable(getApplicationContext())) {
                            MoreAdManager.getInstance(getApplicationContext()).preloadIntersAd(AdValues.PAGES.BATTERY, 1, BatteryActivity.this);
                        }
                        startScanAnimation();
                        break;
                        default:
                            break;
                }
            }catch (Exception e){
                Logger.logException(e);
            }
        }
    };

    /**
     * Both branches preload the interstitial. Only the skip branch posts 30 right away, and it
     * bypasses startCooling, so no packages are collected or cleaned on that path.
     */
    private void startOrSkipScan() {
        if(isFunctionRecentlyUsed()){
            MoreAdManager.getInstance(getApplicationContext()).preloadIntersAd(AdValues.PAGES.BATTERY, 1, BatteryActivity.this);
            uiHandler.sendEmptyMessage(30);
        }else{
            MoreAdManager.getInstance(getApplicationContext()).preloadIntersAd(AdValues.PAGES.BATTERY, 1, BatteryActivity.this);
            startScanAnimation();
        }
    }

    /**
     * Starts MainActivity and finishes this one, then asks for the interstitial. Both the back key
     * and the title-bar back button arrive here.
     */
    private void exitToMain() {
        startActivityAndFinish(this, MainActivity.class);
        showInterstitialAd();
    }

    /**
     * Called from message 10 on the main thread. It swaps the scan view for the looping cooling
     * view, cleans processes and memory, shows the first icon page at once and schedules the next
     * page one second later.
     */
    private void startCooling() {
        try {
            lavScanBattery.cancelAnimation();
            lavScanBattery.setVisibility(View.GONE);
            llCoolingBattery.setVisibility(View.VISIBLE);
            //lav_cooling_battery
            lavCoolingBattery.setAnimation("battery.json");
            lavCoolingBattery.loop(true);
            lavCoolingBattery.playAnimation();
            // Must be assigned before showNextIcons and before message 20, because both read
            // packageNames.
            packageNames = RecentAppCollector.getInstance(context).getPackageNames();
            MemoryCleaner.getInstance(context).cleanProcesses(packageNames);
            // cleanProcesses gets the collected list first, then cleanMemory runs with a null
            // argument.
            MemoryCleaner.getInstance(context).cleanMemory(null);
            // Shows indices 0-3 and moves pageIndex to 1. If fewer than four names were collected,
            // get throws inside showNextIcons, the exception is logged and pageIndex stays 0.
            showNextIcons();
            startArrowAnimation();
            uiHandler.sendEmptyMessageDelayed(20, 1000);
        }catch (Exception e){
            Logger.logException(e);
        }
    }

    /**
     * The only sender of message 10, so cooling always begins 4000 ms after the scan animation
     * starts.
     */
    private void startScanAnimation(){
        lavScanBattery.setAnimation("battery_scan.json");
        lavScanBattery.loop(true);
        lavScanBattery.playAnimation();
        uiHandler.sendEmptyMessageDelayed(10, 4000);
    }

    /**
     * Builds a loop with no repeat count: each time the arrow animation ends, the listener calls
     * this method again, which resets the image and restarts the same Animation object.
     */
    private void startArrowAnimation(){
        try {
            if (null == scanAnimation) {
                scanAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_s_right);
                scanAnimation.setAnimationListener(new android.view.animation.Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(android.view.animation.Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(android.view.animation.Animation animation) {
                        startArrowAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(android.view.animation.Animation animation) {
                    }
                });
            }
            ivBatteryScan.setImageResource(R.drawable.battery_right);
            ivBatteryScan.startAnimation(scanAnimation);
        }catch (Exception ex){
            Logger.logException(ex);
        }
    }

    /**
     * Fills the four icon slots from packageNames, starting at pageIndex*4. Index i goes to slot i
     * % 4, so each call replaces the whole previous page.
     */
    private void showNextIcons() {
        try {
            for (int i = pageIndex * 4; i < (pageIndex + 1) * 4; i++) {
                String packageName = packageNames.get(i);
                Bitmap bitmap = AppUtils.getAppIcon(context, packageName);
                // Example: with pageIndex 1, i runs from 4 to 7, and 4 % 4 = 0 puts index 4 in the
                // first slot.
                if (i % 4 == 0) {
                    ivBatteryIcon1.setImageBitmap(bitmap);
                } else if (i % 4 == 1) {
                    ivBatteryIcon2.setImageBitmap(bitmap);
                } else if (i % 4 == 2) {
                    ivBatteryIcon3.setImageBitmap(bitmap);
                } else if (i % 4 == 3) {
                    ivBatteryIcon4.setImageBitmap(bitmap);
                }
            }
            pageIndex++;
        }catch (Exception e){
            Logger.logException(e);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // context must be set before startOrSkipScan, and the finish layout prepared and hidden
        // first, because the chain that starts there uses both.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery);
        ButterKnife.bind(this);
        // Set before startOrSkipScan, because the later cleaning steps use context.
        context = this;
        titlebarTitle.setText(getString(R.string.battery_save));
        baseCleanFinishLayout.setVisibility(View.GONE);
        initCleanFinishViews(baseCleanFinishLayout);
        startOrSkipScan();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending delayed 10, 20 or 30 so that none runs against views after the
        // activity is destroyed.
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, exitToMain runs first; the event is still passed to super, whose result is
        // returned.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            exitToMain();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void showInterstitialAd() {
        Logger.logDebug("BatteryActivity showIntersAd");
        MoreAdManager.getInstance(getApplicationContext()).showIntersAd(AdValues.PAGES.BATTERY, null, this);
    }

    /**
     * Reached through the debounced click listener set in BatteryActivity_ViewBinding.
     */
    @OnClick({R.id.titlebar_back})
    public void onViewClicked() {
        exitToMain();
    }
}
