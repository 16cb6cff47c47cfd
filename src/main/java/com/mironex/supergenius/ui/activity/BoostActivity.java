/*
 * Runs the memory boost screen: a scan animation, an app-by-app count-up of an estimated freed
 * amount, then a finish page. onCreate reads the previous boost time and stored value along with
 * the available and total memory, then calls initAnimationsAndStart. That method either shows the
 * finish page at once, waits for an interstitial and resumes on message 7030, or starts the scan
 * and cleans the recent apps. When the scan Lottie ends, playScanFinishAnimation fades it and
 * sends 20, which starts the cleaning Lottie and a worker thread that posts a tick every 250 ms;
 * each tick moves currentAppIndex and adds to cleanedTotal. When the cleaning Lottie ends, message
 * 10 stores the total and fades to the finish page.
 */
package com.mironex.supergenius.ui.activity;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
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
import com.mironex.supergenius.model.ValueLabel;
import com.mironex.supergenius.runningapps.MemoryCleaner;
import com.mironex.supergenius.runningapps.RecentAppCollector;
import com.mironex.supergenius.utils.AppUtils;
import com.mironex.supergenius.utils.ConfigPrefs;
import com.mironex.supergenius.utils.FeatureSwitches;
import com.mironex.supergenius.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Boost Page
 */

public class BoostActivity extends BaseActivity {
    /**
     * These view fields are filled by ButterKnife.bind in onCreate.
     */
    @BindView(R.id.titlebar_back)
    ImageView              titlebarBack;
    @BindView(R.id.titlebar_title)
    TextView               titlebarTitle;
    @BindView(R.id.boost_run_apps)
    TextView               boostRunApps;
    @BindView(R.id.boost_total_num)
    TextView               boostTotalNum;
    @BindView(R.id.boost_clean)
    LottieAnimationView    boostClean;
    @BindView(R.id.boost_scan_lottie)
    LottieAnimationView    boostScanLottie;
    @BindView(R.id.boost_cleaning_layout)
    LinearLayout           boostCleaningLayout;
    @BindView(R.id.boost_root_layout)
    LinearLayout           boostRootLayout;
    @BindView(R.id.clean_finish_info)
    TextView               cleanFinishInfo;
    @BindView(R.id.boost_cleaning_run_app)
    TextView               boostCleaningRunApp;
    @BindView(R.id.boost_scan_bg)
    LottieAnimationView    boostScanBg;
    @BindView(R.id.adContainer)
    LinearLayout           adContainer;
    @BindView(R.id.adScrollView)
    ScrollView             adScrollView;
    @BindView(R.id.mark_content_layout)
    LinearLayout           markContentLayout;
    @BindView(R.id.base_clean_finish_layout)
    LinearLayout           baseCleanFinishLayout;

    private Context context;
    /**
     * Defaults to 10 until cleanRecentApps replaces it with the real package count, or 1 when none
     * were collected.
     */
    private int appCount = 10;
    /**
     * One-based position of the app shown as current, so the first display reads "1/appCount". It
     * is read by the worker thread and increased on the main thread.
     */
    private int currentAppIndex = 1;
    /**
     * Replaced by the collector's list in cleanRecentApps; only its size is used afterward.
     */
    private List<String> processList=new ArrayList<String>();

    /**
     * Main-thread steps: 20 starts counting after the scan, 30 is one app tick, and 10 stores the
     * result and fades to the finish page. This handler is given to showIntersAd, and 7030 runs
     * the scan and cleanup that initAnimationsAndStart deferred.
     */
    private Handler uiHandler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 30:
                    // one more app processed
                    currentAppIndex++;
                    // The worker may post a few ticks more than needed before it sees the new
                    // index. Example: with appCount 3, ticks show "2/3" and "3/3", and an extra
                    // tick raises the index to 4 and returns here without changing the text.
                    if(currentAppIndex >appCount){
                        return;
                    }
                    boostRunApps.setText(formatRunApps(currentAppIndex));
                    updateCleanedTotal();
                    break;
                case 20:
                    // scan finished, start cleaning
                    startRunAppsAnimation();
                    break;
                case 10:
                    // cleaning finished, store the cleaned value
                    long total = cleanedTotal;
                    long currentTime = System.currentTimeMillis();
                    // 20*60*1000 is 1,200,000 ms, or 20 minutes, which fits in an int before the
                    // comparison with the long difference.
                    if(currentTime - lastCleanTime <= 20*60*1000){
                        total = (lastCleanValue*2/3 + cleanedTotal);
                    } else if(currentTime - lastCleanTime <= 30*60*1000){
                        total = (lastCleanValue/3 + cleanedTotal);
                    }
                    ConfigPrefs.saveLong(BoostActivity.this,
                            "share_l_c_b_value",
                            total);

                    showFinishLayout();
                    break;
                case 7030:
                    // interstitial closed
                    if(FeatureSwitches.isLockScreenUsable(getApplicationContext())) {
                        MoreAdManager.getInstance(getApplicationContext()).preloadIntersAd(AdValues.PAGES.BOOST, 1, BoostActivity.this);
                    }
                    showScanView();
                    cleanRecentApps();
                    break;

            }
        }
    };

    /**
     * Starts MainActivity and finishes this one, then asks for the interstitial; both back paths
     * use it.
     */
    private void exitToMain() {
        startActivityAndFinish(this, MainActivity.class);
        showInterstitialAd();
    }

    /**
     * memoryBefore and memoryTotal are sampled once in onCreate. cleanedTotal grows with each
     * tick, and lastCleanTime and lastCleanValue hold what the previous boost stored.
     */
    private long memoryBefore=0;
    private long memoryTotal = 0;
    private long cleanedTotal = 0;
    private long lastCleanTime = 0;
    private long lastCleanValue = 0;


    /**
     * Attached to boostScanLottie in initAnimationsAndStart, so the end of the scan animation
     * hands control to playScanFinishAnimation.
     */
    private Animator.AnimatorListener scanEndListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            playScanFinishAnimation();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Attached to boostClean in startRunAppsAnimation. Its end sends 10, so the finish is timed by
     * the cleaning animation rather than by the tick count.
     */
    private Animator.AnimatorListener cleanEndListener=new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            uiHandler.sendEmptyMessage(10);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Returns a new instance on each call; the fade runs from opaque to clear over 500 ms and
     * fillAfter keeps the view hidden at the end.
     */
    private AlphaAnimation createFadeAnimation(){
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        return animation;
    }
    /**
     * Runs on the main thread from scanEndListener. It scales the scan views away, fades the
     * app-count labels and posts 20, which fades them back in with the counting text.
     */
    private void playScanFinishAnimation(){
        try {
            android.view.animation.Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_scale_1_0);
            animation.setFillAfter(true);
            boostScanLottie.startAnimation(animation);
            boostScanBg.startAnimation(animation);
            boostScanLottie.cancelAnimation();
            boostScanBg.cancelAnimation();
            boostScanLottie.setVisibility(View.GONE);

            AlphaAnimation alphaAnimation = createFadeAnimation();
            boostRunApps.setVisibility(View.VISIBLE);
            boostRunApps.startAnimation(alphaAnimation);
            boostCleaningRunApp.startAnimation(alphaAnimation);
            // Shows the total app count, which cleanRecentApps set earlier while the scan was
            // still running.
            boostRunApps.setText("" + appCount);

            uiHandler.sendEmptyMessage(20);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
    /**
     * update the cleaned value
     */
    private void updateCleanedTotal() {
        try {
            long currentTime = System.currentTimeMillis();
            long nextValue = 0;
            if(currentTime - lastCleanTime <= 20*60*1000){
                // Example within 20 minutes: with random 95, lastCleanValue 3000 and appCount 10,
                // the share is 95*3000/300/10 = 95. Multiplying first keeps integer division from
                // dropping the value to zero.
                nextValue = AppUtils.randomInt(90,100) * lastCleanValue / 300 / appCount;
            } else if(currentTime - lastCleanTime <= 30*60*1000){
                nextValue = AppUtils.randomInt(90,100) * lastCleanValue * 2/300 / appCount;
            }else{
                // Memory in use when onCreate ran: total memory minus available memory. Example:
                // 95*2000/100/2/10 = 95 for a boostValue of 2000 and an appCount of 10.
                long boostValue = memoryTotal - memoryBefore;
                nextValue = AppUtils.randomInt(90,100) * boostValue / 100/2 / appCount;
            }

            cleanedTotal = cleanedTotal + nextValue;
            // Joins the formatted number and its unit label, for example a value and a size
            // suffix, into the text shown.
            ValueLabel valueLabel = AppUtils.formatSize(cleanedTotal);
            String cleanedText = new StringBuffer(String.valueOf(valueLabel.value)).append(valueLabel.label).toString();
            boostTotalNum.setText(cleanedText);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Runs right after showScanView, so appCount is set before the scan's end listener reads it.
     */
    public void cleanRecentApps(){
        processList = RecentAppCollector.getInstance(context).getPackageNames();
        // At least 1: the freed estimate is shared out over appCount ticks.
        appCount = Math.max(1, processList.size());
        MemoryCleaner.getInstance(context).cleanProcesses(processList);
        MemoryCleaner.getInstance(context).cleanMemory(null);
        // lastCleanTime was read in onCreate before this write, so the current run's estimates
        // still use the previous boost time.
        ConfigPrefs.saveLong(this,AppConstants.SHARE_LAST_BOOST_TIME,System.currentTimeMillis());
    }
    /**
     * prepare Boost Finish Layout
     */
    public void showFinishLayout(){
        try{
            boostClean.cancelAnimation();
            boostClean.clearAnimation();
            AlphaAnimation animation=createFadeAnimation();
            animation.setAnimationListener(new android.view.animation.Animation.AnimationListener() {
                @Override
                public void onAnimationStart(android.view.animation.Animation animation) {

                }

                @Override
                public void onAnimationEnd(android.view.animation.Animation animation) {
                    try {
                        // Reads the label itself, so the finish page shows exactly the total last
                        // displayed.
                        String cleanedValue = boostTotalNum.getText().toString();
                        cleanFinishInfo.setText(getString(R.string.str_cleaned, cleanedValue));
                        showCleanFinishPage(boostCleaningLayout);
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }

                @Override
                public void onAnimationRepeat(android.view.animation.Animation animation) {

                }
            });

            boostClean.startAnimation(animation);
            android.view.animation.Animation alphaAnimation=createFadeAnimation();
            boostTotalNum.startAnimation(alphaAnimation);
        }catch (Exception e){
            Logger.logException(e);
        }
    }
    /**
     * start run apps animation
     */
    public void startRunAppsAnimation(){
        try{
            if(boostClean!=null){
                boostClean.setVisibility(View.VISIBLE);
                // Called after loop(true) in initAnimationsAndStart, this repeat count replaces
                // the endless loop. Example: with an appCount of 10 it repeats twice, plays three
                // times, then cleanEndListener fires.
                boostClean.setRepeatCount(appCount/4);
                boostClean.addAnimatorListener(cleanEndListener);
                boostClean.playAnimation();
            }
            android.view.animation.Animation alphaAnimation= AnimationUtils.loadAnimation(this,R.anim.anim_alpha_0_100);
            if(boostTotalNum!=null){
                boostTotalNum.setVisibility(View.VISIBLE);
                boostTotalNum.startAnimation(alphaAnimation);
                // Counts the share for index 1 here; ticks then count indices 2 to appCount.
                updateCleanedTotal();
            }
            if(boostRunApps!=null){
                boostRunApps.setVisibility(View.VISIBLE);
                boostRunApps.startAnimation(alphaAnimation);
                boostRunApps.setText(formatRunApps(currentAppIndex));
            }
            if(boostCleaningRunApp!=null){
                boostCleaningRunApp.setVisibility(View.VISIBLE);
                boostCleaningRunApp.startAnimation(alphaAnimation);
            }
            // The worker thread only posts ticks every 250 ms; all view changes happen on the main
            // thread in uiHandler. With appCount of 1 or less, no tick is sent.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while(currentAppIndex<appCount)
                    {
                        try {
                            Thread.sleep(250);
                            uiHandler.sendEmptyMessage(30);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }catch (Exception e){
            Logger.logException(e);
        }
    }

    /**
     * start scan animation
     */
    public void showScanView() {
        try {
            boostScanLottie.setRepeatCount(1);
            boostScanLottie.setMaxFrame(20);
            boostScanLottie.playAnimation();
            boostScanBg.playAnimation();
        } catch (Exception ex) {
            Logger.logException("showScanView",ex);
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost);
        ButterKnife.bind(this);
        context = this;
        titlebarTitle.setText(R.string.boost);
        lastCleanTime = ConfigPrefs.getLong(this, AppConstants.SHARE_LAST_BOOST_TIME);
        lastCleanValue = ConfigPrefs.getLong(this, "share_l_c_b_value");
        memoryBefore = AppUtils.getAvailMemory(this);
        memoryTotal = AppUtils.getTotalMemory(this);
        initCleanFinishViews(baseCleanFinishLayout);
        initAnimationsAndStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            exitToMain();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void showInterstitialAd() {
        Logger.logDebug("BoostActivity showIntersAd");
        MoreAdManager.getInstance(getApplicationContext()).showIntersAd(AdValues.PAGES.BOOST, null, this);
    }

    /**
     * Sets up the three Lottie views and their listeners, then picks one of three paths: the
     * finish page at once, a wait for the interstitial, or the scan and cleanup.
     */
    public void initAnimationsAndStart() {
        try {
            //Entrance animation
            boostScanLottie.setAnimation("circleanim.json");
            boostScanLottie.addAnimatorListener(scanEndListener);
            boostScanBg.setAnimation("lizi.json");
            boostScanBg.useHardwareAcceleration();
            boostScanBg.loop(true);
            //Cleaning animation
            boostClean.setAnimation("boost_clean.json");
            boostClean.loop(true);
            boostClean.setVisibility(View.GONE);
            if(isFunctionRecentlyUsed()) {
                MoreAdManager.getInstance(getApplicationContext()).preloadIntersAd(AdValues.PAGES.BOOST, 1, BoostActivity.this);
                showCleanFinishPage(boostCleaningLayout);
            }else{
                if(FeatureSwitches.isLockScreenUsable(this) &&
                        MoreAdManager.getInstance(getApplicationContext()).showIntersAd(AdValues.PAGES.BOOST,uiHandler,this)){
                    return;
                }else{
                    MoreAdManager.getInstance(getApplicationContext()).preloadIntersAd(AdValues.PAGES.BOOST, 1, BoostActivity.this);
                    showScanView();
                    cleanRecentApps();
                }
            }
        }catch (Exception ex){
            Logger.logException(ex);
        }
    }

    /**
     * Example: with runApp 3 and appCount 10 this builds "3/10" and inserts it into the runapps
     * string with String.format.
     */
    private String formatRunApps(int runApp) {
        StringBuffer sb = new StringBuffer();
        sb.append(runApp).append("/").append(appCount);
        return String.format(getString(R.string.runapps), sb.toString());
    }

    /**
     * Reached from the title-bar back button through its bound click listener.
     */
    @OnClick({R.id.titlebar_back})
    public void onViewClicked() {
        exitToMain();
    }
}
