/*
 * Runs a CPU cooling screen: it reads a temperature, plays a scan animation, kills recent app
 * processes, shows the temperature falling, then shows a finish page. Every step goes through one
 * main-looper Handler keyed by message codes. startOrSkipScan either posts 40 (finish) at once or
 * starts the scan, which posts 30 after four seconds and reads thermal files on a background
 * thread. That read posts 10 to show the value, or 20 to register a battery receiver as a fallback
 * source. Message 30 starts the cleaning and a chain of 50 messages that lower the shown value
 * before 40 shows the finish page.
 */
package com.mironex.supergenius.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import com.mironex.supergenius.utils.BackgroundExecutor;
import com.mironex.supergenius.utils.ConfigPrefs;
import com.mironex.supergenius.utils.FeatureSwitches;
import com.mironex.supergenius.utils.FileUtils;
import com.mironex.supergenius.utils.Logger;

import java.util.List;

public class CPUActivity extends BaseActivity {

    @BindView(R.id.titlebar_back)
    ImageView titlebarBack;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.ll_titlebar)
    LinearLayout llTitlebar;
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
    @BindView(R.id.lav_scan_cpu)
    LottieAnimationView lavScanCpu;
    @BindView(R.id.lav_cooling_cpu)
    LottieAnimationView lavCoolingCpu;
    @BindView(R.id.tv_cpu_value)
    TextView tvCpuValue;
    @BindView(R.id.ll_cooling_cpu)
    LinearLayout llCoolingCpu;
    /**
     * Static and shared by the reader threads, the battery receiver and the display. It holds
     * degrees Celsius when shown, but briefly holds the raw thousandths while a reader thread
     * scales it.
     */
    public static float temperature = 0f;
    private Context context;
    /**
     * The first battery broadcast shows its value only after six seconds; later broadcasts update
     * the text at once.
     */
    private boolean hasReceivedBattery = false;
    /**
     * tickCount counts handled 50 messages, maxTicks is how many of them lower the temperature,
     * and cooledAmount sums those drops in Celsius.
     */
    private int tickCount = 0;
    private int maxTicks = 3;
    private float cooledAmount;
    /**
     * Bound to the main looper, so messages sent from background reader threads are still handled
     * where the views may be touched.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    updateTemperatureText();
                    break;

                case 20:
                    // Created once and reused, so onDestroy has a single instance to unregister.
                    if (batteryReceiver == null) {
                        batteryReceiver = new BatteryReceiver();
                    }
                    // The battery-changed broadcast is sticky, so the receiver gets the current
                    // battery state right after registration.
                    context.registerReceiver(batteryReceiver,
                            new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                    break;
                case 30: // scan finish
                    lavScanCpu.cancelAnimation();
                    lavScanCpu.setVisibility(View.GONE);
                    llCoolingCpu.setVisibility(View.VISIBLE);
                    lavCoolingCpu.setAnimation("cpu_clean.json");
                    lavCoolingCpu.loop(true);
                    lavCoolingCpu.playAnimation();
                    // The recent packages are passed to cleanProcesses before the separate
                    // cleanMemory call.
                    List<String> packageNames = RecentAppCollector.getInstance(context).getPackageNames();
                    MemoryCleaner.getInstance(context).cleanProcesses(packageNames);
                    MemoryCleaner.getInstance(context).cleanMemory(null);
                    // The first cooling tick comes one second after the scan animation stops.
                    handler.sendEmptyMessageDelayed(50, 1000);
                    break;
                case 40:
                    lavCoolingCpu.cancelAnimation();
                    llCoolingCpu.setVisibility(View.GONE);
                    showCleanFinishPage(baseCleanFinishLayout);
                    break;
                case 50:
                    // Ticks 0, 1 and 2 each subtract a random drop. For example, drops of 2, 4 and
                    // 3 take 45.0 to 36.0 with cooledAmount 9.0. Tick 3 shows the total and posts
                    // 40.
                    if (tickCount < maxTicks) {
                        int drop = AppUtils.randomInt(1, 5);
                        cooledAmount += drop;
                        temperature = temperature - drop;
                        updateTemperatureText();
                        handler.sendEmptyMessageDelayed(50, 1000);
                    } else {
                        String unitText = "\u2103";
                        float amount = cooledAmount;
                        String unit = ConfigPrefs.getString(context, AppConstants.PREF_KEY_UNIT, AppConstants.PREF_DEFAULT_UNIT);
                        if (unit.equals(AppConstants.UNIT_FAHRENHEIT)) {
                            unitText = getString(R.string.tempera_unit_h);
                            // A drop converts without the 32 offset: 9.0 degrees C is 16.2 degrees F.
                            amount = AppUtils.roundFloat((float) (cooledAmount * 1.8), 2);
                        }
                        cleanFinishInfo.setText("CPU Cooling " + amount + " " + unitText);
                        // Stores the time the cooling finished.
                        ConfigPrefs.saveLong(getApplicationContext(), AppConstants.PREF_LAST_CPU_COOL_TIME, System.currentTimeMillis());
                        handler.sendEmptyMessage(40);
                    }
                    // Runs in both branches, so after the finish tickCount is 4 and no further 50
                    // is posted.
                    tickCount++;
                    break;
                // Preloads the interstitial only when the lock-screen switch allows it, then
                // starts the scan.
                case 7030:
                    if (FeatureSwitches.isLockScreenUsable(getApplicationContext())) {
                        MoreAdManager.getInstance(getApplicationContext()).preloadIntersAd(AdValues.PAGES.CPU, 1, CPUActivity.this);
                    }
                    startScanAnimation();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up views in it.
        setContentView(R.layout.activity_cpu);
        context = this;
        ButterKnife.bind(this);
        titlebarTitle.setText(getString(R.string.cpu));
        // Hidden until message 40 calls showCleanFinishPage.
        baseCleanFinishLayout.setVisibility(View.GONE);
        initCleanFinishViews(baseCleanFinishLayout);
        startOrSkipScan();
    }

    @Override
    protected void onDestroy() {
        // Drops pending 30, 40 and 50 messages so no delayed step touches this activity's views
        // after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        // The receiver exists only if message 20 was handled, that is, only if no thermal file
        // gave a usable value.
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
        }
        super.onDestroy();
    }


    @OnClick(R.id.titlebar_back)
    public void onViewClicked() {
        exitToMain();
    }

    /**
     * The back key goes through exitToMain just as the title bar arrow does, and the default key
     * handling still runs afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitToMain();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void startOrSkipScan() {
        // Both branches preload the same interstitial. A recent use skips the scan and cleaning
        // and goes straight to the finish page.
        if (isFunctionRecentlyUsed()) {
            MoreAdManager.getInstance(getApplicationContext()).preloadIntersAd(AdValues.PAGES.CPU, 1, this);
            handler.sendEmptyMessage(40);
        } else {
            MoreAdManager.getInstance(getApplicationContext()).preloadIntersAd(AdValues.PAGES.CPU, 1, this);
            startScanAnimation();
        }
    }

    private void exitToMain() {
        // The main screen is started and this activity finished before the interstitial is asked
        // to show.
        startActivityAndFinish(this, MainActivity.class);
        showInterstitialAd();
    }

    @Override
    protected void showInterstitialAd() {
        Logger.logDebug("CPUActivity showIntersAd");
        MoreAdManager.getInstance(getApplicationContext()).showIntersAd(AdValues.PAGES.CPU, null, this);
    }

    private void startScanAnimation() {
        lavScanCpu.setAnimation("cpu_scan.json");
        lavScanCpu.loop(true);
        lavScanCpu.playAnimation();
        // The scan lasts four seconds however long the background temperature read takes.
        handler.sendEmptyMessageDelayed(30, 4000);
        readTemperatureAsync();
    }

    class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                    // EXTRA_TEMPERATURE is in tenths of a degree Celsius. Integer division drops
                    // the fraction, so 345 becomes 34 and is stored as 34.0.
                    temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
                    Logger.logErrorText("receiver temperature " + temperature);
                    if (!hasReceivedBattery) {
                        handler.sendEmptyMessageDelayed(10, 6000);
                    } else {
                        updateTemperatureText();
                    }
                    hasReceivedBattery = true;
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    private BatteryReceiver batteryReceiver;
    private static String rawTemperature = "";

    /**
     * Does the same file search as readTemperatureAsync but posts 10 to the caller's handler,
     * which may be null. It has no battery fallback when no file gives a value.
     */
    public static void readTemperature(final Handler handler) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // a value left from an earlier reading must not be scaled again
                    CPUActivity.temperature = 0f;
                    for (int i = 0; i < AppConstants.TEMPERATURE_PATHS.length; i++) {
                        // rawTemperature is a static field written by whichever reader thread
                        // runs.
                        rawTemperature = FileUtils.readFileToString(AppConstants.TEMPERATURE_PATHS[i]);
                        // An empty file, or one with non-numeric text, moves on to the next path.
                        if (!TextUtils.isEmpty(rawTemperature)) {
                            float temperature;
                            try {
                                temperature = Float.parseFloat(rawTemperature);
                            } catch (NumberFormatException e) {
                                continue;
                            }
                            // thermal files hold thousandths of a degree
                            if (temperature >= 10000 && temperature <= 80000) {
                                CPUActivity.temperature = temperature;
                                break;
                            }
                        }
                    }

                    // Outside the block above, the name means the static field again. A reading of
                    // 45230 becomes 45.23, and 0 means no path gave a value.
                    if (temperature > 0) {
                        temperature /= 1000f;
                        temperature = AppUtils.roundFloat(temperature, 2);
                        // With a null handler the value is only stored and no display update is
                        // requested.
                        if (handler != null) {
                            handler.sendEmptyMessage(10);
                        }
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        });
    }

    /**
     * Reads the CPU temperature off the main thread, then hands the result to this activity's
     * handler.
     */
    private void readTemperatureAsync() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // a value left from an earlier reading must not be scaled again
                    CPUActivity.temperature = 0f;
                    for (int i = 0; i < AppConstants.TEMPERATURE_PATHS.length; i++) {
                        rawTemperature = FileUtils.readFileToString(AppConstants.TEMPERATURE_PATHS[i]);
                        if (!TextUtils.isEmpty(rawTemperature)) {
                            float temperature;
                            try {
                                temperature = Float.parseFloat(rawTemperature);
                            } catch (NumberFormatException e) {
                                continue;
                            }
                            if (temperature >= 10000 && temperature <= 80000) {
                                CPUActivity.temperature = temperature;
                                break;
                            }
                        }
                    }

                    if (temperature > 0) {
                        temperature /= 1000f;
                        temperature = AppUtils.roundFloat(temperature, 2);
                        handler.sendEmptyMessage(10);
                        Logger.logErrorText("CPU : " + temperature);
                    } else {
                        // No thermal file gave a value, so the battery temperature is used instead
                        // through message 20.
                        handler.sendEmptyMessage(20);
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        });
    }

    /**
     * Shows the shared temperature in the unit chosen in preferences. The Celsius text is always
     * set first and is overwritten when the unit is Fahrenheit.
     */
    private void updateTemperatureText() {
        try {
            String unit = ConfigPrefs.getString(context, AppConstants.PREF_KEY_UNIT, AppConstants.PREF_DEFAULT_UNIT);
            // Returns early when the view is not bound.
            if (tvCpuValue == null) {
                return;
            }
            tvCpuValue.setText(String.valueOf(temperature) + "\u2103");
            if (!unit.equals(AppConstants.UNIT_FAHRENHEIT)) {
                return;
            }
            // For example, 36.0 degrees Celsius gives 36.0 * 1.8 + 32 = 96.8 degrees Fahrenheit.
            float fahrenheit = (float) (temperature * 1.8 + 32);
            try {
                fahrenheit = AppUtils.roundFloat(fahrenheit, 2);
                tvCpuValue.setText(String.valueOf(fahrenheit) + getString(R.string.tempera_unit_h));
            } catch (Exception e) {
                Logger.logException(e);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
