/*
 * Shows a charging screen with the current battery level, the gain since the screen opened, the
 * start time and an item count, then plays a looping animation and swaps to the shared finish
 * page. onCreate binds the views, fills chargeItems and draws the static info. onResume registers
 * BatteryReceiver and schedules a 5 s idle check, and onPause undoes both. From
 * playUnlockAnimation, control passes through uiHandler message 210, posted for 3 s later, to
 * showFinishPage. Whether the finish layout is visible decides where Back goes and whether the
 * idle check may still play the animation.
 */
package com.mironex.supergenius.ui.extra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.mironex.supergenius.MainActivity;
import com.mironex.supergenius.R;
import com.mironex.supergenius.adhelper.AdValues;
import com.mironex.supergenius.constants.AppConstants;
import com.mironex.supergenius.runningapps.RecentAppCollector;
import com.mironex.supergenius.ui.activity.BaseActivity;
import com.mironex.supergenius.utils.FeatureSwitches;
import com.mironex.supergenius.utils.Logger;
import com.mironex.supergenius.utils.ScanFreshness;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChargeActivity extends BaseActivity {
    @BindView(R.id.lav_charge) LottieAnimationView lavCharge;
    @BindView(R.id.ll_titlebar) LinearLayout llTitlebar;
    @BindView(R.id.tv_charge_current) TextView tvChargeCurrent;
    @BindView(R.id.tv_charge_start_time) TextView tvChargeStartTime;
    @BindView(R.id.tv_charge_total) TextView tvChargeTotal;
    @BindView(R.id.tv_charge_num) TextView tvChargeNum;
    @BindView(R.id.cv_charge_pop) CardView cvChargePop;
    @BindView(R.id.base_clean_finish_layout) LinearLayout baseCleanFinishLayout;
    @BindView(R.id.charge_rootview) FrameLayout chargeRootview;
    @BindView(R.id.charge_desc) LinearLayout chargeDesc;
    @BindView(R.id.charge_text) LinearLayout chargeText;
    private BatteryReceiver batteryReceiver;
    /**
     * Baseline for the gain shown in tvChargeTotal, taken from the first battery broadcast.
     * firstBatteryEvent makes it set once per activity instance, so a receiver registered again in
     * onResume keeps the same baseline.
     */
    private int initialBattery = 0;
    private boolean firstBatteryEvent = true;
    /**
     * Wall-clock millis stamped in showChargeInfo, used only to format the HH:mm start time.
     */
    private long startTime;
    private Handler uiHandler;
    /**
     * Package names from RecentAppCollector, or the CHARGE_ITEMS defaults when that list is empty.
     * Only its size is ever shown.
     */
    private List<String> chargeItems;
    /**
     * Set by any bound click and cleared in each onResume. The delayed idle check does nothing
     * once it is true.
     */
    private boolean userTouched;

    public ChargeActivity() {
        startTime = 0L;
        // Bound to the looper of the thread that constructs the activity. Message 210 hides the
        // animation and shows the finish page, and any exception is logged instead of thrown.
        uiHandler = new Handler() {
            public void handleMessage(Message message) {
                try {
                    if (message.what == 210) {
                        ChargeActivity.this.lavCharge.setVisibility(View.GONE);
                        ChargeActivity.this.showFinishPage();
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        };
        userTouched = false;
    }

    private void addDefaultChargeItems() {
        try {
            // A non-empty list from the collector is kept as is. Otherwise the CHARGE_ITEMS
            // entries are appended so the count in showChargeInfo has something to show.
            if(chargeItems != null && chargeItems.size() > 0) {
                return;
            }
            for(int i = 0; i < AppConstants.PrefKeys.CHARGE_ITEMS.length; ++i) {
                chargeItems.add(new String(AppConstants.PrefKeys.CHARGE_ITEMS[i]));
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * With 3 items, the count text is the number 3 wrapped in a font tag, followed by the
     * str_charge_remind text. Html.fromHtml turns the tag into styling, so only the number is
     * coloured.
     */
    private void showChargeInfo() {
        startTime = System.currentTimeMillis();
        Date date = new Date(startTime);
        // HH:mm gives a 24-hour clock, for example 14:05.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        tvChargeStartTime.setText(simpleDateFormat.format(date));

        String remindText = getResources().getString(R.string.str_charge_remind);
        StringBuffer stringBuffer = new StringBuffer().append("<font color='#FF5454'>" + chargeItems.size() + " </font>").append(remindText);
        tvChargeNum.setText(Html.fromHtml(stringBuffer.toString()));
    }

    /**
     * The animation is loaded and set to loop but stays hidden until playUnlockAnimation. The
     * title bar stays hidden until showFinishPage. initCleanFinishViews receives the finish layout
     * at creation, and showCleanFinishPage receives it again when the page is shown.
     */
    private void initViews() {
        llTitlebar.setVisibility(View.GONE);

        lavCharge.setAnimation("unlock_clean.json");
        lavCharge.loop(true);
        lavCharge.setVisibility(View.GONE);

        showChargeInfo();
        initCleanFinishViews(baseCleanFinishLayout);
    }

    /**
     * Reached from a tap on the boost button or either description view, or from the idle check in
     * onResume. The pop-up card is hidden so that only the animation shows.
     */
    private void playUnlockAnimation() {
        cvChargePop.setVisibility(View.GONE);
        lavCharge.setVisibility(View.VISIBLE);
        lavCharge.playAnimation();
        // The 3000 ms delay is the animation time before the finish page. onPause clears pending
        // messages, so leaving within 3 s puts the switch off until onResume posts it again.
        uiHandler.sendEmptyMessageDelayed(210, 3000L);
    }

    /**
     * Views are null-checked and any exception is logged. Once the finish layout is visible, Back
     * goes to MainActivity and the idle check no longer replays the animation.
     */
    private void showFinishPage() {
        try {
            if(llTitlebar != null) {
                llTitlebar.setVisibility(View.VISIBLE);
            }
            if (chargeRootview != null){
                chargeRootview.setBackgroundColor(getResources().getColor(R.color.blue));
            }
            if (baseCleanFinishLayout != null){
                baseCleanFinishLayout.setVisibility(View.VISIBLE);
            }
            showCleanFinishPage(baseCleanFinishLayout);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so this activity's opening uses the activity_in and
        // activity_out animations.
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        super.onCreate(savedInstanceState);

        resumeAdsEnabled = true;
        setContentView(R.layout.activity_charge);
        ButterKnife.bind(this);

        // This must run before addDefaultChargeItems and initViews, which both read chargeItems.
        chargeItems = RecentAppCollector.getInstance(this).getPackageNames();

        addDefaultChargeItems();
        initViews();
    }

    /**
     * After onPause the receiver is already null, so normally only the handler is cleared here.
     * Pending messages and the idle runnable are dropped, and the reference is released.
     */
    protected void onDestroy() {
        super.onDestroy();
        try {
            if(batteryReceiver != null) {
                unregisterReceiver(batteryReceiver);
            }
            if(uiHandler != null) {
                uiHandler.removeCallbacksAndMessages(null);
                uiHandler = null;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Once the finish page is visible, Back goes through the overridden startActivityAndFinish.
     * Otherwise Back just finishes. super still runs in both cases, so the default Back handling
     * follows.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(baseCleanFinishLayout.getVisibility() == View.VISIBLE){
                startActivityAndFinish(this, MainActivity.class);
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The receiver is nulled after unregistering, so onDestroy does not unregister it again.
     * Clearing the handler also cancels the idle check and any pending message 210.
     */
    protected void onPause() {
        super.onPause();
        try {
            if(batteryReceiver != null) {
                unregisterReceiver(batteryReceiver);
                batteryReceiver = null;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * A fresh receiver is registered on every resume. BATTERY_CHANGED is a sticky broadcast, so
     * the current level arrives right after registering.
     */
    protected void onResume() {
        super.onResume();
        try {
            this.batteryReceiver = new BatteryReceiver();
            IntentFilter intentFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
            registerReceiver(this.batteryReceiver, intentFilter);
        } catch (Exception e) {
            Logger.logException(e);
        }

        userTouched = false;
        // If the animation was showing when the activity paused, its cleared message 210 is posted
        // again with a full 3 s delay.
        if (lavCharge.getVisibility() == View.VISIBLE) {
            uiHandler.sendEmptyMessageDelayed(210, 3000L);
        }

        // After 5 s with no tap, the unlock plays only if the finish page is not shown yet, the
        // lock screen feature is usable and none of the four pages was scanned recently.
        this.uiHandler.postDelayed(new Runnable() {
            public void run() {
                if(!userTouched
                        && baseCleanFinishLayout.getVisibility() != View.VISIBLE
                        && FeatureSwitches.isLockScreenUsable(ChargeActivity.this.getApplicationContext())
                        && !ScanFreshness.isRecentlyScanned(ChargeActivity.this.getApplicationContext(), AdValues.PAGES.BOOST)
                        && !ScanFreshness.isRecentlyScanned(ChargeActivity.this.getApplicationContext(), AdValues.PAGES.CPU)
                        && !ScanFreshness.isRecentlyScanned(ChargeActivity.this.getApplicationContext(), AdValues.PAGES.BATTERY)
                        && !ScanFreshness.isRecentlyScanned(ChargeActivity.this.getApplicationContext(), AdValues.PAGES.JUNK)) {
                    ChargeActivity.this.playUnlockAnimation();
                }
            }
        }, 5000L);
    }

    /**
     * Each of these taps sets userTouched, so the pending idle check does nothing. The boost
     * button and the two content views play the animation, the close button only finishes, and
     * titlebar_back opens MainActivity.
     */
    @OnClick({R.id.btn_charge_boost, R.id.charge_desc, R.id.charge_text, R.id.btn_charge_close, R.id.titlebar_back})
    public void onViewClicked(View view) {
        userTouched = true;
        switch (view.getId()) {
            case R.id.titlebar_back:
                startActivityAndFinish(this, MainActivity.class);
                break;
            case R.id.btn_charge_boost:
            case R.id.charge_desc:
            case R.id.charge_text:
                playUnlockAnimation();
                break;
            case R.id.btn_charge_close:
                finish();
                break;
            default:
        }
    }

    /**
     * An inner class, so it can update the activity's fields and views directly. It is registered
     * without a handler, so onReceive runs on the main thread.
     */
    class BatteryReceiver extends BroadcastReceiver {

        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals("android.intent.action.BATTERY_CHANGED")) {
                    // A broadcast without the level extra reads as 0.
                    int level = intent.getIntExtra("level", 0);
                    if (ChargeActivity.this.firstBatteryEvent) {
                        ChargeActivity.this.initialBattery = level;
                        ChargeActivity.this.firstBatteryEvent = false;
                    }

                    ChargeActivity.this.tvChargeCurrent.setText(String.format(ChargeActivity.this.getResources().getString(R.string.str_current_battery), level + "%"));
                    // The gain is current level minus baseline. Starting at 40 and now at 47 shows
                    // 7%. A level below the baseline shows a negative value such as -2%.
                    StringBuffer stringBuffer = new StringBuffer().append(level - ChargeActivity.this.initialBattery).append("%");

                    ChargeActivity.this.tvChargeTotal.setText(stringBuffer.toString());
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Ignores the given context and class and always opens MainActivity, then calls
     * resetAndShowInterstitial.
     */
    @Override
    protected void startActivityAndFinish(Context context, Class<?> clazz) {
        super.startActivityAndFinish(this, MainActivity.class);
        resetAndShowInterstitial();
    }
}
