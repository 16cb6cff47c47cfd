package com.mironex.supergenius.receiver;

import static android.content.Intent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.mironex.supergenius.appdata.AppModelStore;
import com.mironex.supergenius.constants.AppConstants;
import com.mironex.supergenius.locker.LockerActivity;
import com.mironex.supergenius.model.AppModel;
import com.mironex.supergenius.notification.CpuNotifier;
import com.mironex.supergenius.runningapps.PeriodicTaskScheduler;
import com.mironex.supergenius.service.KeepService;
import com.mironex.supergenius.ui.extra.*;
import com.mironex.supergenius.utils.ConfigPrefs;

import org.junit.*;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/** Broadcasts reach Receiver as on a device: through the receivers KeepService registers. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverTest {
    private static final String NET = android.net.ConnectivityManager.CONNECTIVITY_ACTION;
    private Application app;

    /** Resets what a fresh process would hold: the receiver's statics, the app table, the ad prefs cache. */
    public static Application freshProcess() {
        ReflectionHelpers.setStaticField(Receiver.class, "networkChangeCount", 0L);
        ReflectionHelpers.setStaticField(Receiver.class, "ignoreFirstNetworkEvent", true);
        ReflectionHelpers.setStaticField(Receiver.class, "lastWifiPromptTime", 0L);
        ReflectionHelpers.setStaticField(ads.config.PrefsStore.class, "prefs", null);
        LitePal.deleteAll(AppModel.class);
        return RuntimeEnvironment.getApplication();
    }

    @Before
    public void setUp() {
        app = freshProcess();
        Robolectric.buildService(KeepService.class).create().startCommand(0, 1);
    }

    public static void install(Application app, String pkg, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = "Cam";
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setApplicationIcon(pkg,
                new BitmapDrawable(app.getResources(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    private void send(String action, String... pkg) {
        app.sendBroadcast(pkg.length == 0 ? new Intent(action) : new Intent(action, Uri.parse("package:" + pkg[0])));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Asserts the next page started (none for null), as a new task, and returns its intent. */
    private Intent page(Class<?> expected) {
        Intent i = shadowOf(app).getNextStartedActivity();
        if (expected == null) {
            assertNull(i);
            return null;
        }
        assertEquals(expected.getName(), i.getComponent().getClassName());
        assertTrue((i.getFlags() & FLAG_ACTIVITY_NEW_TASK) != 0);
        return i;
    }

    @Test
    public void installAndRemovalOpenTheirPagesAndKeepTheAppTable() {
        install(app, "com.example.cam", Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_SMS);
        send(ACTION_PACKAGE_ADDED, "com.example.cam");
        Intent i = page(PkgAddActivity.class);
        assertEquals("com.example.cam", i.getStringExtra(AppConstants.EXTRA_PKG_NAME));
        assertEquals("1_3", i.getStringExtra(AppConstants.EXTRA_PKG_TYPES));
        assertTrue(AppModelStore.hasApp("com.example.cam"));

        shadowOf(app.getPackageManager()).deletePackage("com.example.cam");
        send(ACTION_PACKAGE_REMOVED, "com.example.cam");
        assertFalse(AppModelStore.hasApp("com.example.cam"));
        page(null);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("com.example.cam", page(UnInsPkgActivity.class).getStringExtra(AppConstants.EXTRA_PKG_NAME));
    }

    @Test
    public void screenPowerUnlockAndNetworkOpenTheirPages() {
        send(ACTION_SCREEN_OFF);
        page(LockerActivity.class);
        send(ACTION_SCREEN_ON);
        page(LockerActivity.class);
        // Plugged in while the keyguard is up: the charge page waits for the unlock.
        send(ACTION_POWER_CONNECTED);
        page(null);
        send(ACTION_USER_PRESENT);
        page(ChargeActivity.class);
        assertEquals(KeepService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        send(ACTION_POWER_DISCONNECTED);
        page(UnlockCleanActivity.class);
        send(ACTION_POWER_CONNECTED);
        page(ChargeActivity.class);
        // The first two network events after start are skipped.
        send(NET);
        send(NET);
        page(null);
        send(NET);
        page(WifiActivity.class);
    }

    @Test
    public void unlockAndNetworkPagesShowAtMostEveryTenMinutes() {
        send(ACTION_USER_PRESENT);
        page(UnlockCleanActivity.class);
        send(ACTION_USER_PRESENT);
        send(ACTION_POWER_DISCONNECTED);
        page(null);
        ConfigPrefs.saveLong(app, "last_clean_unlock_clean", System.currentTimeMillis() - 601000);
        send(ACTION_USER_PRESENT);
        page(UnlockCleanActivity.class);

        for (int i = 0; i < 3; i++) send(NET);
        page(WifiActivity.class);
        send(NET);
        page(null);
    }

    @Test
    public void anUpdateOrAnAppWithoutListedPermissionsOpensNoPage() {
        install(app, "com.example.cam2", Manifest.permission.READ_CONTACTS);
        AppModelStore.addApp(app, "com.example.cam2");
        // An update: removed and added again at once, the package stays installed.
        send(ACTION_PACKAGE_REMOVED, "com.example.cam2");
        send(ACTION_PACKAGE_ADDED, "com.example.cam2");
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        page(null);
        assertTrue(AppModelStore.hasApp("com.example.cam2"));
        install(app, "com.example.plain", Manifest.permission.INTERNET);
        send(ACTION_PACKAGE_ADDED, "com.example.plain");
        page(null);
        assertTrue(AppModelStore.hasApp("com.example.plain"));
    }

    @Test
    public void theSettingsTogglesKeepThePagesClosed() {
        for (String key : new String[]{"sha_lock_screen", "sha_smart_reminder", "sha_charge_monitor",
                AppConstants.APK_CLEAN_KEY, AppConstants.UNINSTALL_KEY}) {
            ConfigPrefs.saveBoolean(app, key, false);
        }
        install(app, "com.example.sms", Manifest.permission.READ_SMS);
        send(ACTION_PACKAGE_ADDED, "com.example.sms");
        shadowOf(app.getPackageManager()).deletePackage("com.example.sms");
        send(ACTION_PACKAGE_REMOVED, "com.example.sms");
        send(ACTION_SCREEN_OFF);
        send(ACTION_USER_PRESENT);
        send(ACTION_POWER_CONNECTED);
        for (int i = 0; i < 3; i++) send(NET);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        page(null);

        ConfigPrefs.saveBoolean(app, "sha_charge_monitor", true);
        send(ACTION_POWER_CONNECTED);
        page(ChargeActivity.class);
    }

    @Test
    public void everyBroadcastRunsTheRemindersOnceTheAppIsAnHourOld() {
        // Per-process singletons: let them be made for this test's application.
        ReflectionHelpers.setStaticField(PeriodicTaskScheduler.class, "instance", null);
        ReflectionHelpers.setStaticField(CpuNotifier.class, "instance", null);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        send(ACTION_CLOSE_SYSTEM_DIALOGS);
        assertNull(shadowOf(nm).getNotification(11));

        ConfigPrefs.saveLong(app, "ec_c_first_time", System.currentTimeMillis() - 2 * 3600000L);
        send(ACTION_CLOSE_SYSTEM_DIALOGS);
        for (int id : new int[]{11, 100, 101}) assertNotNull(shadowOf(nm).getNotification(id));
        nm.cancelAll();
        send(ACTION_SCREEN_ON);
        assertNull(shadowOf(nm).getNotification(11));
    }
}
