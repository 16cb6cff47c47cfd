package com.mironex.supergenius.ui.extra;

import static com.mironex.supergenius.receiver.ReceiverTest.install;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.net.*;
import android.os.*;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import butterknife.internal.DebouncingOnClickListener;

import com.mironex.supergenius.*;
import com.mironex.supergenius.appdata.AppModelStore;
import com.mironex.supergenius.constants.AppConstants;
import com.mironex.supergenius.model.AppModel;
import com.mironex.supergenius.receiver.*;
import com.mironex.supergenius.runningapps.*;
import com.mironex.supergenius.ui.activity.*;
import com.mironex.supergenius.utils.AppUtils;
import com.mironex.supergenius.utils.ConfigPrefs;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The pages the receiver opens, started with the intents it sends. */
@RunWith(RobolectricTestRunner.class)
public class PopPagesTest {
    private Application app;

    @Before
    public void setUp() {
        app = ReceiverTest.freshProcess();
        ReflectionHelpers.setStaticField(MemoryCleaner.class, "instance", null);
        // ButterKnife re-enables clicks on the looper of the test that clicked last.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(2);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    private Intent sent(String action, String pkg) {
        new Receiver().onReceive(app, pkg == null ? new Intent(action) : new Intent(action, Uri.parse("package:" + pkg)));
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        return shadowOf(app).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private void battery(int level) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level));
        ShadowLooper.idleMainLooper();
    }

    private void recentApps(String... pkgs) {
        List<String> names = RecentAppCollector.getInstance(app).getPackageNames();
        synchronized (names) {
            names.clear();
            names.addAll(Arrays.asList(pkgs));
        }
    }

    @Test
    public void chargePageShowsLevelGainAndItemsAndBoostPlaysToTheFinishPage() {
        recentApps("com.example.a", "com.example.b", "com.example.c");
        ChargeActivity a = open(ChargeActivity.class, sent(Intent.ACTION_POWER_CONNECTED, null));
        battery(40);
        battery(43);
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date()), text(a, R.id.tv_charge_start_time));
        assertEquals("Battery 43%", text(a, R.id.tv_charge_current));
        assertEquals("3%", text(a, R.id.tv_charge_total));
        assertEquals("3 apps use power while charging", text(a, R.id.tv_charge_num));

        a.findViewById(R.id.btn_charge_boost).performClick();
        assertEquals(View.GONE, shown(a, R.id.cv_charge_pop));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, shown(a, R.id.base_clean_finish_layout));
    }

    @Test
    public void installPageShowsTheAppAndLeadsToItsPermissionsAndDetails() {
        install(app, "com.example.cam", Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_SMS);
        PkgAddActivity a = open(PkgAddActivity.class, sent(Intent.ACTION_PACKAGE_ADDED, "com.example.cam"));
        assertEquals("Cam", text(a, R.id.tv_install_app_name));
        assertEquals("This app asks for 2 permissions", text(a, R.id.tv_install_permission_des));
        assertNotNull(((ImageView) a.findViewById(R.id.iv_install_app)).getDrawable());

        a.findViewById(R.id.bt_install_view).performClick();
        assertTrue(a.isFinishing());
        PkgPermissionActivity p = open(PkgPermissionActivity.class, shadowOf(a).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        assertEquals("Cam", text(p, R.id.iv_app_name));
        RecyclerView list = p.findViewById(R.id.recycle_view_installpermission);
        assertEquals(2, list.getChildCount());
        assertEquals(p.getString(R.string.permission_sms), text(list.getChildAt(0), R.id.tv_permission_name));
        assertEquals(p.getString(R.string.permission_record), text(list.getChildAt(1), R.id.tv_permission_name));

        p.findViewById(R.id.tv_install_detail).performClick();
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.cam", details.getDataString());
    }

    @Test
    public void uninstallPageShowsAndDeletesTheLeftoversThenTheFinishPage() throws Exception {
        File leftover = new File(Environment.getExternalStorageDirectory(), "com.example.gone.apk");
        try (FileOutputStream out = new FileOutputStream(leftover)) {
            out.write(new byte[3 * 1024]);
        }
        UnInsPkgActivity a = open(UnInsPkgActivity.class, sent(Intent.ACTION_PACKAGE_REMOVED, "com.example.gone"));
        View appItem = a.findViewById(R.id.ll_uninstall_item_app);
        waitUntil(() -> !"0M".equals(text(appItem, R.id.tv_uninstall_item_size)));
        assertEquals("3.0KB", text(appItem, R.id.tv_uninstall_item_size));

        a.findViewById(R.id.bt_uninstall_clean).performClick();
        assertTrue(a.isFinishing());
        waitUntil(() -> !leftover.exists());
        UnInsPkgDetailActivity d = open(UnInsPkgDetailActivity.class, shadowOf(a).getNextStartedActivity());
        waitUntil(() -> shown(d, R.id.fl_uninstall_page) == View.GONE);
        assertEquals(View.VISIBLE, shown(d, R.id.base_clean_finish_layout));
    }

    @Test
    public void unlockCleanShowsRecentAppsStopsThemAndCountsTheirCache() throws Exception {
        for (String p : new String[]{"com.example.a", "com.example.b"}) {
            install(app, p);
            AppModelStore.addApp(app, p);
            AppModel m = AppModelStore.getApp(p);
            m.setCacheSize(3L << 20);
            m.save();
        }
        recentApps("com.example.a", "com.example.b");
        Intent intent = sent(Intent.ACTION_USER_PRESENT, null);
        assertEquals(UnlockCleanActivity.class.getName(), intent.getComponent().getClassName());
        // Created only, so the test thread runs the looper while the page counts up.
        UnlockCleanActivity a = Robolectric.buildActivity(UnlockCleanActivity.class, intent).create().get();
        ActivityManager am = (ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE);
        waitUntil(() -> String.valueOf(shadowOf(am).getBackgroundPackage()).startsWith("com.example."));
        waitUntil(() -> shown(a, R.id.base_clean_finish_layout) == View.VISIBLE);
        assertEquals("2", text(a, R.id.tv_unlock_num));
        assertNotNull(((ImageView) a.findViewById(R.id.img_unlock_2)).getDrawable());
        assertEquals("6.0MB optimized", text(a, R.id.clean_finish_info));
    }

    @Test
    public void networkPageShowsTheTypeAndTheSpeedEachSecond() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowTrafficStats.setTotalTxBytes(10000);
        ShadowTrafficStats.setTotalRxBytes(10000);
        WifiActivity a = open(WifiActivity.class, new Intent(app, WifiActivity.class));
        waitUntil(() -> !text(a, R.id.tv_speedrx).isEmpty());
        assertEquals("Wi-Fi", text(a, R.id.tv_netName));
        assertEquals("Download 0.0B/s", text(a, R.id.tv_speedrx));
        ShadowTrafficStats.setTotalTxBytes(10000 + 2048);
        ShadowTrafficStats.setTotalRxBytes(10000 + 5 * 1024);
        waitUntil(() -> !text(a, R.id.tv_speedrx).equals("Download 0.0B/s"));
        assertEquals("Download 5.0KB/s", text(a, R.id.tv_speedrx));
        assertEquals("Upload 2.0KB/s", text(a, R.id.tv_speedtx));
        waitUntil(() -> text(a, R.id.tv_speedrx).equals("Download 0.0B/s"));
    }

    @Test
    public void smsPageShowsSenderTextAndApp() {
        install(app, "com.example.cam");
        SMSActivity a = open(SMSActivity.class, new Intent(app, SMSActivity.class)
                .putExtra(AppConstants.EXTRA_SMS_NAME, "Ann").putExtra(AppConstants.EXTRA_SMS_CONTENT, "See you")
                .putExtra(AppConstants.EXTRA_SMS_PKG, "com.example.cam"));
        assertEquals("Ann", text(a, R.id.tv_smsName));
        assertEquals("See you", text(a, R.id.tv_smsContent));
        assertEquals("Cam", text(a, R.id.sms_appname));
        a.findViewById(R.id.iv_close).performClick();
        assertEquals(MainActivity.class.getName(), next(a));
    }

    @Test
    public void pagesGoOnByThemselvesOnlyWhenUntouchedAndNothingWasJustScanned() {
        install(app, "com.example.rec", Manifest.permission.RECORD_AUDIO);
        PkgAddActivity add = open(PkgAddActivity.class, sent(Intent.ACTION_PACKAGE_ADDED, "com.example.rec"));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(BoostActivity.class.getName(), next(add));

        UnInsPkgActivity gone = open(UnInsPkgActivity.class, new Intent(app, UnInsPkgActivity.class)
                .putExtra(AppConstants.EXTRA_PKG_NAME, "com.example.gone"));
        gone.findViewById(R.id.tv_close).performClick();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(gone.isFinishing());
        assertNull(shadowOf(gone).getNextStartedActivity());

        ChargeActivity charge = open(ChargeActivity.class, new Intent(app, ChargeActivity.class));
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(View.GONE, shown(charge, R.id.cv_charge_pop));
        assertEquals(View.VISIBLE, shown(charge, R.id.base_clean_finish_layout));

        ConfigPrefs.saveLong(app, AppConstants.JUNK_AD_TIME, System.currentTimeMillis());
        charge = open(ChargeActivity.class, new Intent(app, ChargeActivity.class));
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, shown(charge, R.id.cv_charge_pop));
        assertEquals(View.GONE, shown(charge, R.id.base_clean_finish_layout));
    }

    @Test
    public void installPageWithoutThePermissionsTextCountsZero() {
        install(app, "com.example.cam");
        PkgAddActivity a = open(PkgAddActivity.class, new Intent(app, PkgAddActivity.class)
                .putExtra(AppConstants.EXTRA_PKG_NAME, "com.example.cam"));
        assertEquals("This app asks for 0 permissions", text(a, R.id.tv_install_permission_des));
    }

    @Test
    public void networkPageCountsFromTheResumeNotAcrossThePause() throws Exception {
        ShadowTrafficStats.setTotalRxBytes(10000);
        ShadowTrafficStats.setTotalTxBytes(10000);
        ActivityController<WifiActivity> c = Robolectric.buildActivity(WifiActivity.class).setup();
        WifiActivity a = c.get();
        waitUntil(() -> !text(a, R.id.tv_speedrx).isEmpty());
        c.pause();
        ShadowTrafficStats.setTotalRxBytes(10000 + 50 * 1024);
        ShadowTrafficStats.setTotalTxBytes(10000 + 20 * 1024);
        ((TextView) a.findViewById(R.id.tv_speedrx)).setText("");
        c.resume();
        waitUntil(() -> !text(a, R.id.tv_speedrx).isEmpty());
        assertEquals("Download 0.0B/s", text(a, R.id.tv_speedrx));
        c.pause();
    }

    @Test
    public void chargePageKeepsItsFinishPageAndFinishesTheUnlockAfterALeave() {
        ActivityController<ChargeActivity> c = Robolectric.buildActivity(ChargeActivity.class).setup();
        ChargeActivity a = c.get();
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, shown(a, R.id.base_clean_finish_layout));
        final int[] unlockPlays = {0};
        a.lavCharge.addAnimatorListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(android.animation.Animator animation) {
                unlockPlays[0]++;
            }
        });
        c.pause().resume();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(0, unlockPlays[0]);

        // Left while the unlock plays (a junk clean just ran, so no auto-play): the finish page still follows.
        ConfigPrefs.saveLong(app, AppConstants.JUNK_AD_TIME, System.currentTimeMillis());
        c = Robolectric.buildActivity(ChargeActivity.class).setup();
        ChargeActivity b = c.get();
        b.findViewById(R.id.btn_charge_boost).performClick();
        c.pause().resume();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, shown(b, R.id.base_clean_finish_layout));
    }

    @Test
    public void randomFloatAndTimestampHelpers() {
        Set<Float> seen = new HashSet<>();
        for (int i = 0; i < 20; i++) {
            float f = AppUtils.randomFloat(1.0F, 1.5F);
            assertTrue(f >= 1.0F && f <= 1.5F);
            seen.add(f);
        }
        assertTrue(seen.size() > 1);
        Date before = new Date();
        String stamp = AppUtils.currentTimestamp();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
        assertTrue(stamp, stamp.equals(format.format(before)) || stamp.equals(format.format(new Date())));
    }
}
