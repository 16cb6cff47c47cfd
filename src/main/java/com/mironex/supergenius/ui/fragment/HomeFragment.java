/*
 * Home screen that shows memory use in a progress view and colours the page background by usage
 * level. Its buttons open the cleanup activities, and if the user does nothing for 5 seconds after
 * resume it may open BoostActivity by itself. onStart colours the background from
 * computeMemPercent, onResume animates the progress view from current memory readings and
 * schedules the auto-jump, and onPause cancels it. Ads follow the BaseFragment hooks, and loading
 * the ad layout also scrolls the page to its bottom.
 */
package com.mironex.supergenius.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mironex.supergenius.R;
import com.mironex.supergenius.adhelper.AdValues.PAGES;
import com.mironex.supergenius.callback.ProgressCallback;
import com.mironex.supergenius.model.ValueLabel;
import com.mironex.supergenius.constants.AppConstants;
import com.mironex.supergenius.ui.activity.AppManagerActivity;
import com.mironex.supergenius.ui.activity.BatteryActivity;
import com.mironex.supergenius.ui.activity.BoostActivity;
import com.mironex.supergenius.ui.activity.CPUActivity;
import com.mironex.supergenius.ui.activity.RubbishCleanActivity;
import com.mironex.supergenius.ui.view.MainProgressView;
import com.mironex.supergenius.utils.AppUtils;
import com.mironex.supergenius.utils.ConfigPrefs;
import com.mironex.supergenius.utils.FeatureSwitches;
import com.mironex.supergenius.utils.FileSizeUtils;
import com.mironex.supergenius.utils.Logger;
import com.mironex.supergenius.utils.ScanFreshness;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.home_clean_btn)
    LinearLayout mainBtnClean;
    @BindView(R.id.home_manager_btn)
    LinearLayout mainBtnManager;
    @BindView(R.id.home_battery_btn)
    LinearLayout mainBtnBattery;
    @BindView(R.id.home_cpu_btn)
    LinearLayout mainBtnCpu;
    @BindView(R.id.home_adlayout)
    LinearLayout homeAdlayout;

    @BindView(R.id.home_banner)
    LinearLayout homeBanner;
    /**
     * Static and overwritten on every computeMemPercent call, so all instances share the last
     * reading.
     */
    private static long usedMemory;
    private static long totalMemory;
    @BindView(R.id.main_scrollview)
    ScrollView scrollView;
    /**
     * Created in onCreate on the calling thread's looper; only onResume posts to it, and onPause
     * clears it.
     */
    private Handler autoJumpHandler;
    /**
     * Static copy of the last computeMemPercent result; it holds 30 until the first onStart.
     */
    static private long cachedPercent = 30;
    Unbinder unbinder;
    @BindView(R.id.mainProgressView)
    MainProgressView mainProgressView;

    private void scrollToBottom() {
        if(scrollView != null){
            // Posting moves the scroll to a later pass of the main thread. scrollView is checked
            // again inside the runnable because onDestroyView may null it before the runnable
            // runs.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(scrollView != null){
                            scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
            });
        }
    }

    private void updateMemInfo() {
        try {
            long availMemory = AppUtils.getAvailMemory(getContext());
            long totalMemory = AppUtils.getTotalMemory(getContext());
            // Used memory here is total minus available; the local totalMemory shadows the static
            // field, which stays untouched.
            long usedMem = totalMemory - availMemory;
            ValueLabel usedLabel = FileSizeUtils.formatSize(usedMem, true);
            ValueLabel totalLabel = FileSizeUtils.formatSize(totalMemory, true);
            // Example: 3 GB used of 4 GB gives 0.75, which goes through roundToTwoDecimals and is
            // scaled to 75 for the animated gauge.
            float percent = usedMem * 1.0f / totalMemory;
            percent = FileSizeUtils.roundToTwoDecimals(percent);
            int percentInt = (int) (percent * 100);
            mainProgressView.setCreditValueWithAnim(percentInt);
            StringBuffer sb = new StringBuffer();
            sb.append(usedLabel.value).append(usedLabel.label).append("/").append(totalLabel.value).append(totalLabel.label);
            mainProgressView.setMemInfo(sb.toString());
        } catch (Exception e) {
            // Any failure is logged so onResume never breaks; if it happens before setMemInfo, the
            // view keeps its earlier text.
            Logger.logException(e);
        }
    }

    @Override
    protected void onAdLayoutVisible(boolean visible) {
        super.onAdLayoutVisible(visible);
        if (visible) {
            loadAdLayout(homeAdlayout);
        }else {
            clearAdLayout(homeAdlayout);
        }
    }

    /**
     * Cleared on every onResume and set by any click or by setUserInteracted; when it is true at
     * the 5 s mark, the auto-jump is skipped.
     */
    private boolean userInteracted = false;
    public void setUserInteracted(boolean interacted) {
        this.userInteracted = interacted;
    }

    @Override
    protected void loadAdLayout(LinearLayout layout) {
        super.loadAdLayout(layout);
        // Runs after the base call even when adLoader is null, so the page still scrolls down.
        scrollToBottom();
    }

    /**
     * It reloads both ad containers.
     */
    public void loadAds() {
        loadAdLayout(homeAdlayout);
        loadBanner(homeBanner);
    }

    public void refreshCachedPercent() {
        cachedPercent = computeMemPercent(getActivity());
        // applyLevelColor uses scrollView directly, so this must run only while the view is bound,
        // as it is from onStart.
        applyLevelColor((int) cachedPercent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        autoJumpHandler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        unbinder = ButterKnife.bind(this, view);
        // Must come after ButterKnife.bind, because mainProgressView is null until then.
        bindColorListener();
        return view;
    }
    private int lowColor = 0xFF2260FF;
    private int highColor = 0xFFFF4133;
    private int midColor = 0xFFFF7715;

    public void bindColorListener() {
        this.mainProgressView.setColorChangeListener(colorListener);
    }
    private ProgressCallback colorListener = new ProgressCallback(){

        @Override
        public void onProgress(int color) {
            // The check guards against a colour callback that arrives after onDestroyView has
            // nulled scrollView.
            if(scrollView != null){
                scrollView.setBackgroundColor(color);
            }
        }

    };



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(autoJumpHandler != null){
            // Cancels the pending auto-jump so it cannot open BoostActivity after the fragment
            // leaves the screen.
            autoJumpHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateMemInfo();

        userInteracted = false;
        //5s后跳转
        autoJumpHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each check returns without navigating: a click since resume, an unusable lock
                // screen feature, or a recent scan of any of the four pages. BoostActivity opens
                // only when every check passes.
                if (userInteracted) {
                    return;
                }
                //不满足不跳转
                if (!FeatureSwitches.isLockScreenUsable(getContext())) {
                    return;
                }
                if (ScanFreshness.isRecentlyScanned(getContext(), PAGES.BOOST))
                    return;
                if (ScanFreshness.isRecentlyScanned(getContext(), PAGES.CPU))
                    return;
                if (ScanFreshness.isRecentlyScanned(getContext(), PAGES.BATTERY))
                    return;
                if (ScanFreshness.isRecentlyScanned(getContext(), PAGES.JUNK))
                    return;
                //跳转boost
                startActivity(new Intent(getActivity(), BoostActivity.class));
            }
        },5000);
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshCachedPercent();
    }

    @OnClick({R.id.home_clean_btn, R.id.home_battery_btn, R.id.home_cpu_btn, R.id.home_manager_btn, R.id.mainProgressView})
    public void onViewClicked(View view) {
        // Set before dispatch, so any click, including one on the progress view, cancels the
        // pending auto-jump.
        userInteracted = true;
        switch (view.getId()) {
            case R.id.mainProgressView:
                startActivity(new Intent(getActivity(), BoostActivity.class));
                break;
            case R.id.home_clean_btn:
                startActivity(new Intent(getActivity(), RubbishCleanActivity.class));
                break;
            case R.id.home_manager_btn:
                startActivity(new Intent(getActivity(), AppManagerActivity.class));
                break;
            case R.id.home_battery_btn:
                startActivity(new Intent(getActivity(), BatteryActivity.class));
                break;
            case R.id.home_cpu_btn:
                startActivity(new Intent(getActivity(), CPUActivity.class));
                break;
        }
    }

    public void applyLevelColor(int percent) {
        // Boundaries: 40 and below use lowColor, 41 to 70 use midColor, and above 70 uses
        // highColor; for example, 55 picks midColor.
        if (percent <= 40) {
            scrollView.setBackgroundColor(lowColor);
        } else if (percent > 40 && percent <= 70) {
            scrollView.setBackgroundColor(midColor);
        } else if (percent > 70) {
            scrollView.setBackgroundColor(highColor);
        }
    }

    public static long computeMemPercent(Context context) {
        // usedMemory starts from the getAvailMemory reading, and the stored share_l_c_b_value
        // amount is added to it according to the time since LAST_CLEAN_TIME.
        usedMemory = AppUtils.getAvailMemory(context);
        totalMemory = AppUtils.getTotalMemory(context);
        long lastCleanTime = ConfigPrefs.getLong(context, AppConstants.LAST_CLEAN_TIME);
        long cleanedAmount = ConfigPrefs.getLong(context, "share_l_c_b_value");
        long curTime = System.currentTimeMillis();
        long time = curTime - lastCleanTime;
        // the stored amount counts fully within 10 minutes, then 2/3 and 1/3 up to 30 minutes
        if (time <= 600000L) {
            usedMemory = usedMemory + cleanedAmount;
        } else if (time <= 1200000L) {
            // Example: 300 stored with 15 minutes elapsed adds 300 * 2 / 3 = 200; integer division
            // truncates, so 100 stored at 25 minutes adds 33. After 30 minutes nothing is added.
            usedMemory = usedMemory + cleanedAmount * 2L / 3L;
        } else if (time <= 1800000L) {
            usedMemory = usedMemory + cleanedAmount / 3L;
        }
        // If the adjusted value exceeds the total, the unadjusted getAvailMemory reading is used
        // for calcPercent instead.
        if (usedMemory > totalMemory) {
            usedMemory = AppUtils.getAvailMemory(context);
        }
        return AppUtils.calcPercent(usedMemory, totalMemory);
    }

    @Override
    protected void onBannerVisible(boolean visible) {
        super.onBannerVisible(visible);
        if (visible) {
            loadBanner(homeBanner);
        }else {
            clearBanner(homeBanner);
        }
    }
}
