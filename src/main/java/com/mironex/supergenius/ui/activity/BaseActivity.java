/*
 * Base for screens that show ads and a clean-finish result page. A single main-thread handler
 * turns message codes into interstitial shows, banner and container visibility changes, and a
 * repeating ad refresh. The same handler is also given to AdPageManager through setHandler. The
 * lifecycle sets the timing: onResume records resumeTime and may queue an interstitial, onPause
 * cancels queued interstitial and refresh messages, and onDestroy releases the ad controller and
 * nulls the handler. For the result page, initCleanFinishViews must run first; the end of the
 * success animation posts MSG_SHOW_RESULT_PAGE, and playCleanFinishAnimation slides the content up
 * and then fills the ad slots.
 */
package com.mironex.supergenius.ui.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.gyf.barlibrary.ImmersionBar;
import com.mironex.supergenius.R;
import com.mironex.supergenius.adhelper.AdManager;
import com.mironex.supergenius.adhelper.AdPageManager;
import com.mironex.supergenius.applocker.AppLockerGuideActivity;
import com.mironex.supergenius.applocker.AppLockerSelfActivity;
import com.mironex.supergenius.constants.AppConstants;
import com.mironex.supergenius.utils.AppUtils;
import com.mironex.supergenius.utils.ConfigPrefs;
import com.mironex.supergenius.utils.FeatureSwitches;
import com.mironex.supergenius.utils.Logger;

public class BaseActivity extends Activity {

    /**
     * Values of msg.what for handler.
     */
    private static final int MSG_SHOW_INTERSTITIAL = 100;
    private static final int MSG_SHOW_RESULT_PAGE = 900;
    private static final int MSG_SHOW_AD_CONTAINER = 6000;
    private static final int MSG_HIDE_AD_CONTAINER = 6020;
    private static final int MSG_AD_DISMISSED = 7000;
    private static final int MSG_AD_REQUEST_FINISHED = 7020;
    private static final int MSG_SHOW_AD_BANNER = 8000;
    private static final int MSG_HIDE_AD_BANNER = 8020;
    private static final int MSG_REFRESH_ADS = 10000;
    /**
     * The per-activity controller returned by adManager.forActivity. It is released and nulled in
     * onDestroy.
     */
    private AdManager adController;
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_INTERSTITIAL:
                    // The state is checked again at delivery because the screen may have paused or
                    // started finishing during the delay.
                    if (shouldSkipInterstitial()) {
                        Logger.logErrorText("auto show inters,not allow show,return");
                        return;
                    }
                    Logger.logErrorText("auto show inters,time:" + (System.currentTimeMillis() - resumeTime));
                    // Makes the next tryShowResumeAd call return once without queuing another
                    // interstitial, for example when the screen resumes after this one closes.
                    skipNextInterstitial = true;
                    showInterstitialAd();
                    break;
                case MSG_SHOW_RESULT_PAGE:
                    playCleanFinishAnimation();
                    break;
                case MSG_SHOW_AD_BANNER:
                    setAdBannerVisible(true);
                    break;
                case MSG_HIDE_AD_BANNER:
                    setAdBannerVisible(false);
                    break;

                case MSG_SHOW_AD_CONTAINER:
                    setAdContainerVisible(true);
                    break;

                case MSG_HIDE_AD_CONTAINER:
                    setAdContainerVisible(false);
                    break;
                case MSG_REFRESH_ADS:
                    // The refresh reschedules itself every 5 seconds only while the screen is not
                    // paused. onPause also removes any queued refresh.
                    if(!paused){
                        refreshAds();
                        handler.sendEmptyMessageDelayed(MSG_REFRESH_ADS, 5 * 1000);
                    }
                    break;
                case MSG_AD_REQUEST_FINISHED:
                    // Clearing the pending flag allows tryShowResumeAd to start a new load through
                    // prepareAd.
                    interstitialPending = false;
                    break;
                case MSG_AD_DISMISSED:
                    interstitialPending = false;
                    onAdDismissed();
                    break;
            }
        }
    };
    /**
     * -1 means the screen is not currently resumed, and shouldSkipInterstitial refuses to show
     * while the value is negative.
     */
    private long resumeTime = -1L;
    /**
     * False by default, which makes tryShowResumeAd return at once. A subclass must set it to get
     * interstitials on resume.
     */
    protected boolean resumeAdsEnabled;
    private boolean paused;
    private AdPageManager adManager;
    /**
     * The minimum gap, in milliseconds, between a resume and an automatic interstitial. It is used
     * by both tryShowResumeAd and scheduleInterstitial.
     */
    private int delayMillis = 2 * 1000;
    private LottieAnimationView lottieView;
    private TextView cleanFinishInfo;
    private LinearLayout markContentLayout;
    private LinearLayout cleanFinishLayout;
    private LinearLayout adContainer;
    private LinearLayout adBannerLayout;
    private ScrollView adScrollView;
    private LinearLayout endLockLayout;
    private LinearLayout endBrowserLayout;
    /**
     * Set just before an interstitial is shown and consumed by the next tryShowResumeAd call.
     */
    private boolean skipNextInterstitial;
    /**
     * True while an interstitial load is in progress, so repeated resumes do not start a second
     * load.
     */
    private boolean interstitialPending;

    private void prepareAd() {
        if (adManager != null) {
            interstitialPending = true;
            adManager.loadIntersAd(adController);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the screen turn the display on and appear over the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        ImmersionBar.with(this).init();
        adManager = new AdPageManager();
        adManager.setHandler(handler);
        // Starts as true, so a resume with no ready interstitial does not call prepareAd until
        // MSG_AD_REQUEST_FINISHED or MSG_AD_DISMISSED clears the flag.
        interstitialPending = true;
        adController = adManager.forActivity(this);
        Logger.logDebug(getClass() + " BaseActivity onCreate adManager:" + adController);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            // Because the handler is nulled here, every later use of it checks for null first.
            handler = null;
        }
        if (adController != null) {
            adController.release();
            adController = null;
        }
        if (adManager != null) {
            adManager = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // Resetting resumeTime makes shouldSkipInterstitial true until the next onResume.
        resumeTime = -1L;
        if (handler != null) {
            handler.removeMessages(MSG_SHOW_INTERSTITIAL);
            handler.removeMessages(MSG_REFRESH_ADS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
        // paused starts false, so the first resume after onCreate skips tryShowResumeAd. Only a
        // return from a pause reaches it.
        if (paused) {
            paused = false;
            tryShowResumeAd();
        }
        if(FeatureSwitches.isLockScreenUsable(this)){
            if(handler!=null){
                // The old message is removed before sending so that only one refresh chain runs.
                handler.removeMessages(MSG_REFRESH_ADS);
                handler.sendEmptyMessageDelayed(MSG_REFRESH_ADS, 5 * 1000);
            }
        }
    }


    /**
     * Hides the given view and reveals the result layout. The fields used here come from
     * initCleanFinishViews; if that has not run, the null fields throw and the exception is
     * logged.
     */
    public void showCleanFinishPage(View view) {
        try {
            view.setVisibility(View.GONE);
            cleanFinishLayout.setVisibility(View.VISIBLE);

            lottieView.playAnimation();

        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private boolean shouldSkipInterstitial() {
        // For example, if resumeTime is -1 after onPause, this returns true even if the activity
        // is not finishing.
        return resumeTime < 0 || isFinishing() || paused;
    }

    private synchronized void refreshAds() {
        if (adController != null) {
            adController.refreshNativeAd(false);
            adController.refreshBannerAd(false);
        }
    }

    protected void onAdDismissed() {
    }

    /**
     * Picks the preference key by the subclass type. Any other class leaves the key empty and gets
     * false. A stored time 5 minutes ago gives diff 300000, which is within 600000, so it returns
     * true; 11 minutes ago gives false.
     */
    protected boolean isFunctionRecentlyUsed() {
        long lastUsedTime = 0;
        try {
            String key = "";
            if (this instanceof BoostActivity) {
                key = AppConstants.BOOST_LAST_USED;
                lastUsedTime = ConfigPrefs.getLong(this, key);
            } else if (this instanceof RubbishCleanActivity) {
                key = AppConstants.RUBBISH_LAST_USED;
                lastUsedTime = ConfigPrefs.getLong(this, key);
            } else if (this instanceof CPUActivity) {
                key = AppConstants.CPU_LAST_USED;
                lastUsedTime = ConfigPrefs.getLong(this, key);
            } else if (this instanceof BatteryActivity) {
                key = AppConstants.BATTERY_LAST_USED;
                lastUsedTime = ConfigPrefs.getLong(this, key);
            }
            if (!TextUtils.isEmpty(key)) {
                long diff = System.currentTimeMillis() - lastUsedTime;
                if (diff <= (10 * 1000 * 60)) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return false;
    }

    /**
     * Returns early when resume ads are off or one resume is to be skipped. Otherwise it queues
     * the show delayMillis later when getIntersAd().a() is true, or starts a load when it is false
     * and no load is pending.
     */
    protected void tryShowResumeAd() {
        try {
            if (!resumeAdsEnabled) {
                return;
            }
            if (skipNextInterstitial) {
                skipNextInterstitial = false;
                return;
            }
            if (adController != null) {
                if (adController.getIntersAd().a()) {
                    if (handler == null) {
                        return;
                    }
                    handler.sendEmptyMessageDelayed(MSG_SHOW_INTERSTITIAL, delayMillis);
                } else {
                    if (interstitialPending) {
                        return;
                    }
                    prepareAd();
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    /**
     * Slides the lottie view and the content up by 200 dp over 600 ms. When the slide ends, it
     * hides the lottie, shows the ad scroll view, fills the container and banner, and shows an
     * interstitial.
     */
    public void playCleanFinishAnimation() {
        try {
            // A negative y delta moves the views upward; dpToPx turns 200 dp into pixels for this
            // display.
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -AppUtils.dpToPx(this, 200.0F));
            animation.setDuration(600);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (lottieView != null) {
                        lottieView.setVisibility(View.GONE);
                    }
                    if (adScrollView != null) {
                        adScrollView.setVisibility(View.VISIBLE);
                    }
                    showAdInto(adScrollView, adContainer);
                    // The banner is loaded with a null target view, unlike setAdBannerVisible,
                    // which passes adScrollView.
                    loadAdInto(null, adBannerLayout);
                    showInterstitialAd();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            lottieView.startAnimation(animation);
            markContentLayout.startAnimation(animation);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    protected void showInterstitialAd() {
        if (adManager == null) {
            return;
        }
        Logger.logError("BaseActivity showIntersAd");
        adManager.showAd(adController, this);
    }

    protected void initCleanFinishViews(View view) {
        try {
            lottieView = view.findViewById(R.id.ok_lottie);
            lottieView.setAnimation("success_animation.json");
            lottieView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (handler != null) {
                        // Waits 800 ms after the success animation before the result page starts
                        // its slide.
                        handler.sendEmptyMessageDelayed(MSG_SHOW_RESULT_PAGE, 800);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            cleanFinishInfo = view.findViewById(R.id.clean_finish_info);
            markContentLayout = view.findViewById(R.id.mark_content_layout);
            cleanFinishLayout = view.findViewById(R.id.base_clean_finish_layout);
            adContainer = view.findViewById(R.id.adContainer);
            adBannerLayout = view.findViewById(R.id.adBanner);
            adScrollView = view.findViewById(R.id.adScrollView);
            // These two are looked up in the activity's content view, not in the view passed in.
            endLockLayout = findViewById(R.id.end_fill_lock_lay);
            endBrowserLayout = findViewById(R.id.end_fill_browser_lay);
            endLockLayout.setOnClickListener(navClickListener);
            endBrowserLayout.setOnClickListener(navClickListener);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * The lock entry opens AppLockerGuideActivity when no lock password is stored, and
     * AppLockerSelfActivity otherwise. The browser entry opens PrivacyActivity.
     */
    private View.OnClickListener navClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.end_fill_lock_lay:
                    String pwd = ConfigPrefs.getString(getApplicationContext(), AppConstants.PrefKeys.KEY_LOCK_PASSWORD, "");
                    if (TextUtils.isEmpty(pwd)) {
                        startActivity(new Intent(getApplicationContext(), AppLockerGuideActivity.class));
                    } else {
                        startActivity(new Intent(getApplicationContext(), AppLockerSelfActivity.class));
                    }
                    break;
                case R.id.end_fill_browser_lay:
                    startActivity(new Intent(getApplicationContext(), PrivacyActivity.class));
                    break;
                default:
                    break;
            }
        }
    };

    protected void showAdInto(View targetView, LinearLayout containerlayout) {
        if (adManager == null) {
            return;
        }
        adManager.toggleInLayout(adController, targetView, containerlayout);
    }

    /**
     * Shows ads from the given manager, but still needs this activity's adManager to be non-null.
     */
    protected void showAdInto(AdManager manager,View targetView, LinearLayout containerlayout) {
        if (adManager == null) {
            return;
        }
        adManager.toggleInLayout(manager, targetView, containerlayout);
    }

    /**
     * Removes all children before hiding, so showing the layout again needs a new fill.
     */
    protected void hideAdLayout(LinearLayout layout) {
        if (layout != null) {
            layout.removeAllViews();
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles MSG_SHOW_AD_CONTAINER and MSG_HIDE_AD_CONTAINER. It does nothing until
     * initCleanFinishViews has set both views, which is why subclasses override it with their own
     * layouts.
     */
    protected void setAdContainerVisible(boolean visible) {
        if (adScrollView != null && adContainer != null) {
            if (visible) {
                showAdInto(adScrollView, adContainer);
            } else {
                hideAdLayout(adContainer);
            }
        }
    }

    /**
     * Cancels any queued automatic show and sets resumeTime to -1, so scheduleInterstitial stays
     * blocked until the next onResume. It then shows the interstitial at once.
     */
    protected void resetAndShowInterstitial() {
        resumeTime = -1L;
        if (handler != null) {
            handler.removeMessages(MSG_SHOW_INTERSTITIAL);
        }
        showInterstitialAd();
    }

    protected void loadAdInto(View targetView, LinearLayout adLayout) {
        if (adManager == null) {
            return;
        }
        adManager.showInLayout(adController, targetView, adLayout);
    }

    protected void loadAdInto(AdManager manager, View targetView, LinearLayout adLayout) {
        if (adManager == null) {
            return;
        }
        adManager.showInLayout(manager, targetView, adLayout);
    }


    protected void clearAdLayout(LinearLayout layout) {
        if (layout != null) {
            layout.removeAllViews();
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles MSG_SHOW_AD_BANNER and MSG_HIDE_AD_BANNER under the same condition as
     * setAdContainerVisible.
     */
    protected void setAdBannerVisible(boolean visible) {
        if (adScrollView != null && adBannerLayout != null) {
            if (visible) {
                loadAdInto(adScrollView, adBannerLayout);
            } else {
                clearAdLayout(adBannerLayout);
            }
        }
    }

    /**
     * The activity finishes even when cls is null and nothing is started.
     */
    protected void startActivityAndFinish(Context packageContext, Class<?> cls) {
        if (cls != null) {
            Intent intent = new Intent(packageContext, cls);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Keeps the interstitial at least delayMillis after the resume. Resumed 500 ms ago, it posts
     * with a 1500 ms delay; resumed 3000 ms ago, it posts at once.
     */
    protected void scheduleInterstitial() {
        try {
            if (shouldSkipInterstitial()) {
                Logger.logErrorText("on inters ad loaded,not allow show,return");
                return;
            }
            long diff = System.currentTimeMillis() - resumeTime;
            Logger.logErrorText("on inters ad loaded,cur time - start time = " + (System.currentTimeMillis() - resumeTime));
            if (handler != null) {
                if (diff > delayMillis) {
                    handler.sendEmptyMessage(MSG_SHOW_INTERSTITIAL);
                } else {
                    handler.sendEmptyMessageDelayed(MSG_SHOW_INTERSTITIAL, delayMillis - diff);
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
