package com.mironex.supergenius.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.widget.TextView;

import com.mironex.supergenius.R;
import com.mironex.supergenius.locker.LockerActivity;
import com.mironex.supergenius.receiver.Receiver;
import com.mironex.supergenius.ui.activity.SetTempActivity;
import com.mironex.supergenius.ui.activity.SettingActivity;
import com.mironex.supergenius.ui.extra.ChargeActivity;
import com.mironex.supergenius.ui.extra.PkgAddActivity;
import com.mironex.supergenius.ui.extra.UnInsPkgActivity;
import com.mironex.supergenius.utils.FeatureSwitches;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.storage.AppSettings;

/** SettingActivity with SetTempActivity, and what its toggles switch in the running app. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void remoteSwitchesNotSet() {
        // The ad SDK keeps its preferences in a static field, so a value set by an earlier test stays.
        AppSettings.setSgLockscreen(app, -1);
        AppSettings.setSgCharge(app, -1);
        AppSettings.setSgLockerBackground(app, null);
    }

    @After
    public void runButterKnifesReEnableTask() {
        ShadowLooper.idleMainLooper();
    }

    /** A gallery that knows one picture. */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{"/sdcard/DCIM/beach.jpg"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void temperatureUnitAndLockerBackgroundArePickedStoredAndShown() {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("°C", text(settings, R.id.tv_temperature_select));
        assertEquals(app.getString(R.string.set_default), text(settings, R.id.tv_locker_background));

        tapAndIdle(settings, R.id.ll_setting_temperature);
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(SetTempActivity.class.getName(), pick.intent.getComponent().getClassName());
        Activity unit = Robolectric.buildActivity(SetTempActivity.class, pick.intent).setup().get();
        unit.findViewById(R.id.rb_huashi).performClick();
        unit.findViewById(R.id.tv_sure).performClick();
        assertEquals(2, shadowOf(unit).getResultCode());
        shadowOf(settings).receiveResult(pick.intent, 2, shadowOf(unit).getResultIntent());
        assertEquals("°F", text(settings, R.id.tv_temperature_select));

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(Gallery.class, "com.example.gallery");
        ShadowLooper.idleMainLooper();
        settings.findViewById(R.id.ll_setting_locker_background).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(settings).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.example.gallery/images/7")));
        assertEquals("/sdcard/DCIM/beach.jpg", AppSettings.getSgLockerBackground(app, ""));
        assertEquals(app.getString(R.string.set_user_defined), text(settings, R.id.tv_locker_background));

        // Opened again, the screen shows what was stored.
        Activity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("°F", text(again, R.id.tv_temperature_select));
        assertEquals(app.getString(R.string.set_user_defined), text(again, R.id.tv_locker_background));
    }

    @Test
    public void lockerBackgroundPickedFromDownloadsByPathIsStored() {
        ResolveInfo downloads = new ResolveInfo();
        downloads.providerInfo = new ProviderInfo();
        downloads.providerInfo.authority = "com.android.providers.downloads.documents";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(DocumentsContract.PROVIDER_INTERFACE), downloads);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_setting_locker_background).performClick();
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(
                DocumentsContract.buildDocumentUri(downloads.providerInfo.authority, "raw:/sdcard/Download/sea.jpg")));
        assertEquals("/sdcard/Download/sea.jpg", AppSettings.getSgLockerBackground(app, ""));
        assertEquals(app.getString(R.string.set_user_defined), text(settings, R.id.tv_locker_background));
    }

    @Test
    public void installAndUninstallPopUpsFollowTheirToggles() {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.set_apk_clean_checkbox).performClick();
        settings.findViewById(R.id.set_uninstall_checkbox).performClick();
        assertNull(broadcast(Intent.ACTION_PACKAGE_ADDED, install("com.example.sms1")));
        assertNull(broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.gone1"));

        settings.findViewById(R.id.set_apk_clean_checkbox).performClick();
        settings.findViewById(R.id.set_uninstall_checkbox).performClick();
        assertEquals(PkgAddActivity.class.getName(), broadcast(Intent.ACTION_PACKAGE_ADDED, install("com.example.sms2")));
        assertEquals(UnInsPkgActivity.class.getName(), broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.gone2"));
    }

    @Test
    public void featureTogglesGateTheirPagesUnlessTheRemoteSwitchIsOff() {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        int[] toggles = {R.id.cb_setting_charge, R.id.cb_setting_lockscreen, R.id.cb_setting_smart};
        for (int id : toggles) tapAndIdle(settings, id);
        assertNull(broadcast(Intent.ACTION_POWER_CONNECTED, null));
        assertNull(broadcast(Intent.ACTION_SCREEN_ON, null));
        assertFalse(FeatureSwitches.isNetEnabled(app) || FeatureSwitches.isUnlockEnabled(app));

        for (int id : toggles) tapAndIdle(settings, id);
        assertTrue(FeatureSwitches.isNetEnabled(app) && FeatureSwitches.isUnlockEnabled(app));
        assertEquals(ChargeActivity.class.getName(), broadcast(Intent.ACTION_POWER_CONNECTED, null));
        assertEquals(LockerActivity.class.getName(), broadcast(Intent.ACTION_SCREEN_ON, null));

        // Remote switch 0 turns a feature off whatever the user's toggle says.
        AppSettings.setSgCharge(app, 0);
        AppSettings.setSgLockscreen(app, 0);
        assertNull(broadcast(Intent.ACTION_POWER_CONNECTED, null));
        assertNull(broadcast(Intent.ACTION_SCREEN_ON, null));
    }

    private static void tapAndIdle(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.requestedPermissions = new String[]{Manifest.permission.READ_SMS};
        shadowOf(app.getPackageManager()).installPackage(info);
        return pkg;
    }

    /** Hands a system broadcast to the app's receiver and returns the page it opened, or null. */
    private String broadcast(String action, String pkg) {
        Intent intent = new Intent(action);
        if (pkg != null) intent.setData(Uri.parse("package:" + pkg));
        new Receiver().onReceive(app, intent);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
