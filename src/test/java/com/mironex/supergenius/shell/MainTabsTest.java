package com.mironex.supergenius.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.mironex.supergenius.MainActivity;
import com.mironex.supergenius.R;
import com.mironex.supergenius.adapter.FragmentAdapter;
import com.mironex.supergenius.applocker.AppLockerGuideActivity;
import com.mironex.supergenius.applocker.AppLockerSelfActivity;
import com.mironex.supergenius.constants.AppConstants;
import com.mironex.supergenius.ui.activity.AppManagerActivity;
import com.mironex.supergenius.ui.activity.BatteryActivity;
import com.mironex.supergenius.ui.activity.BoostActivity;
import com.mironex.supergenius.ui.activity.CPUActivity;
import com.mironex.supergenius.ui.activity.ClipboardActivity;
import com.mironex.supergenius.ui.activity.NotificationActivity;
import com.mironex.supergenius.ui.activity.PrivacyActivity;
import com.mironex.supergenius.ui.activity.RubbishCleanActivity;
import com.mironex.supergenius.ui.activity.SettingActivity;
import com.mironex.supergenius.ui.fragment.AdvancedFragment;
import com.mironex.supergenius.ui.fragment.HomeFragment;
import com.mironex.supergenius.ui.fragment.PersonalFragment;
import com.mironex.supergenius.ui.view.MainProgressView;
import com.mironex.supergenius.utils.ConfigPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.storage.AppSettings;

/** MainActivity and its three tabs as the user sees and taps them. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void remoteSwitchesNotSet() {
        // The ad SDK keeps its preferences in a static field, so a value set by an earlier test stays.
        AppSettings.setSgLockscreen(app, -1);
        AppSettings.setSgCharge(app, -1);
    }

    @After
    public void runButterKnifesReEnableTask() {
        ShadowLooper.idleMainLooper();
    }

    private static ActivityController<MainActivity> open() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Taps a view and returns the class name of the screen it started, or null. */
    private static String tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void mainHostsHomeAdvancedAndPersonalTabs() throws Exception {
        Activity main = open().get();
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        FragmentAdapter adapter = (FragmentAdapter) pager.getAdapter();
        assertTrue(adapter.getItem(0) instanceof HomeFragment);
        assertTrue(adapter.getItem(1) instanceof AdvancedFragment);
        assertTrue(adapter.getItem(2) instanceof PersonalFragment);
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        assertEquals(app.getString(R.string.main_tab_personal), tabs.getTabAt(2).getText().toString());
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        // One main screen: every feature's "back to the app" reuses it.
        ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, MainActivity.class), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
    }

    @Test
    public void homeShowsMemoryLevelAndOpensTheFourFeatures() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4000L << 20;
        memory.availMem = 600L << 20;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        Activity main = open().get();
        assertEquals(BoostActivity.class.getName(), tap(main, R.id.mainProgressView));
        assertEquals(RubbishCleanActivity.class.getName(), tap(main, R.id.home_clean_btn));
        assertEquals(AppManagerActivity.class.getName(), tap(main, R.id.home_manager_btn));
        assertEquals(BatteryActivity.class.getName(), tap(main, R.id.home_battery_btn));
        assertEquals(CPUActivity.class.getName(), tap(main, R.id.home_cpu_btn));
        // The user acted, so no automatic jump follows; the gauge has reached its level's colour.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(main).getNextStartedActivity());
        ColorDrawable background = (ColorDrawable) main.findViewById(R.id.main_scrollview).getBackground();
        assertEquals(ContextCompat.getColor(app, R.color.color_red), background.getColor());
    }

    @Test
    public void homeJumpsToBoostOnlyWhenIdleAndNothingRanRecently() {
        assertEquals(BoostActivity.class.getName(), jumpAfterFiveSeconds(false));
        // A feature that ran within 10 minutes (times stored under the names the feature screens write).
        String[] writers = {AppConstants.SHARE_LAST_BOOST_TIME, AppConstants.PREF_LAST_CPU_COOL_TIME,
                AppConstants.SHARE_LAST_BATTERY_TIME, AppConstants.KEY_JUNK_AD_TIME};
        for (String key : writers) {
            ConfigPrefs.saveLong(app, key, System.currentTimeMillis() - 9 * 60000);
            assertNull(key, jumpAfterFiveSeconds(false));
            ConfigPrefs.saveLong(app, key, System.currentTimeMillis() - 11 * 60000);
        }
        assertEquals(BoostActivity.class.getName(), jumpAfterFiveSeconds(false));
        // Another tab shown, or the remote switch off.
        assertNull(jumpAfterFiveSeconds(true));
        AppSettings.setSgLockscreen(app, 0);
        assertNull(jumpAfterFiveSeconds(false));
    }

    private String jumpAfterFiveSeconds(boolean otherTab) {
        ActivityController<MainActivity> controller = open();
        if (otherTab) ((ViewPager) controller.get().findViewById(R.id.main_viewpager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        controller.pause().stop().destroy();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void advancedOpensLockGuideOrLockAndTheOtherTools() {
        Activity main = open().get();
        assertEquals(AppLockerGuideActivity.class.getName(), tap(main, R.id.btn_applocker));
        ConfigPrefs.saveString(app, AppConstants.PrefKeys.LOCK_PATTERN, "0124");
        assertEquals(AppLockerSelfActivity.class.getName(), tap(main, R.id.btn_applocker));
        assertEquals(ClipboardActivity.class.getName(), tap(main, R.id.btn_clipboard));
        assertEquals(NotificationActivity.class.getName(), tap(main, R.id.btn_notice));
        assertEquals(PrivacyActivity.class.getName(), tap(main, R.id.btn_browse));
    }

    @Test
    public void personalShowsDaysSinceFirstLaunchAndOpensItsLinks() {
        ConfigPrefs.saveLong(app, "ec_c_first_time", System.currentTimeMillis() - 60 * 3600000L);
        Activity main = open().get();
        assertEquals(app.getString(R.string.str_unit_day, 2), ((TextView) main.findViewById(R.id.personal_num)).getText().toString());
        assertEquals(SettingActivity.class.getName(), tap(main, R.id.btn_setting));

        main.findViewById(R.id.btn_feedback).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@app.example", mail.getDataString());
        ShadowLooper.idleMainLooper();

        String[] pages = {"privacypolicy", "term"};
        int[] buttons = {R.id.btn_privacy, R.id.btn_terms};
        for (int i = 0; i < 2; i++) {
            main.findViewById(buttons[i]).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("http://www.appsite.example/" + pages[i] + ".html", shadowOf(main).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void gaugeTicksSitOnTheRingWhenTheViewHasPadding() {
        MainProgressView gauge = new MainProgressView(app);
        gauge.setPadding(40, 40, 40, 40);
        gauge.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), 0);
        final List<Float> tickTops = new ArrayList<>();
        gauge.draw(new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                tickTops.add(startY);
            }
        });
        // The ring's outer edge is ringInset from the top, which already counts the padding.
        float ringInset = ReflectionHelpers.getField(gauge, "ringInset");
        int oneDp = (int) android.content.res.Resources.getSystem().getDisplayMetrics().density;
        assertEquals(ringInset + oneDp, tickTops.get(0), 0.01f);
    }
}
