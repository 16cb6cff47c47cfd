package com.mironex.supergenius.applocker;

import static com.mironex.supergenius.applocker.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mironex.supergenius.MainActivity;
import com.mironex.supergenius.R;
import com.mironex.supergenius.adapter.SdcardPhotoAdapter;
import com.mironex.supergenius.appdata.AppModelStore;
import com.mironex.supergenius.constants.AppConstants.PrefKeys;
import com.mironex.supergenius.model.LockModel;
import com.mironex.supergenius.model.SdcardMediaModel;
import com.mironex.supergenius.runningapps.AppLockManager;
import com.mironex.supergenius.ui.activity.AuthDialogActivity;
import com.mironex.supergenius.ui.activity.PrivacyActivity;
import com.mironex.supergenius.utils.ConfigPrefs;
import com.mironex.supergenius.utils.ForegroundAppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** App lock jobs 1-5: setup through the guide, the way in, the home, the monitor and lock screen, the photos. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowUsageStatsManager usage;

    @Before
    public void freshMonitorAndTables() throws Exception {
        // the monitor singleton outlives the test's application: start each test with none
        Field instance = AppLockManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        clearDb();
    }

    @After
    public void stop() {
        AppLockManager.getInstance(app).stopMonitor();
    }

    private void grantUsageAccess() {
        usage = shadowOf(app.getSystemService(UsageStatsManager.class));
        long now = System.currentTimeMillis();
        usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName("com.example.notes").setFirstTimeStamp(now - 60000).setLastTimeStamp(now).build());
        ShadowSettings.setCanDrawOverlays(true);
        installApp(app, "Notes", "com.example.notes");
    }

    private int lockRows() {
        return LitePal.where("pname = ?", "com.example.notes").find(LockModel.class).size();
    }

    private String started(android.app.Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void guideLocksAnAppThenThePatternIsDrawnTwiceStoredAndHomeOpens() throws Exception {
        installApp(app, "Notes", "com.example.notes");
        AppLockerGuideActivity guide = Robolectric.buildActivity(AppLockerGuideActivity.class).setup().get();
        ViewGroup list = guide.findViewById(R.id.applocker_guide_recyclerView);
        await(() -> row(list, R.id.item_lock_title, "Notes")).findViewById(R.id.item_lock_checkbox).performClick();
        assertEquals("1 apps selected to lock", text(guide, R.id.locker_issuetext));
        assertTrue(AppModelStore.getApp("com.example.notes").isLocked());
        assertEquals(1, lockRows());

        guide.findViewById(R.id.applocker_guide_btn).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(guide).getNextStartedActivityForResult();
        assertEquals(1000, forResult.requestCode);
        AppLockerSetPwdActivity setPwd = Robolectric.buildActivity(AppLockerSetPwdActivity.class, forResult.intent).setup().get();
        draw(setPwd, R.id.applocker_pattern, 0, 1, 2, 5);
        draw(setPwd, R.id.applocker_pattern, 0, 1, 2, 5);
        assertEquals("0125", ConfigPrefs.getString(app, PrefKeys.LOCK_PASSWORD, ""));
        assertEquals(AppLockerHomeActivity.class.getName(), started(setPwd));
        shadowOf(guide).receiveResult(forResult.intent, shadowOf(setPwd).getResultCode(), shadowOf(setPwd).getResultIntent());
        assertTrue(setPwd.isFinishing() && guide.isFinishing());
    }

    @Test
    public void selfAsksTheStoredPatternRightOpensHomeWrongSaysSo() {
        ConfigPrefs.saveString(app, PrefKeys.LOCK_PATTERN, "0125");
        AppLockerSelfActivity self = Robolectric.buildActivity(AppLockerSelfActivity.class).setup().get();
        draw(self, R.id.applocker_pattern, 0, 3, 6, 7);
        assertEquals(app.getString(R.string.str_locker_set_wrong), text(self, R.id.applocker_pattern_hint));
        assertNull(shadowOf(self).getNextStartedActivity());
        draw(self, R.id.applocker_pattern, 0, 1, 2, 5);
        assertEquals(AppLockerHomeActivity.class.getName(), started(self));
        assertTrue(self.isFinishing());
    }

    @Test
    public void homeLocksUnlocksShowsBannerOpensPhotosAndResetsThePattern() throws Exception {
        installApp(app, "Notes", "com.example.notes");
        ConfigPrefs.saveString(app, PrefKeys.LOCK_PATTERN, "0125");
        AppLockerHomeActivity home = Robolectric.buildActivity(AppLockerHomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.locker_home_noauth_lay).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.auth_dialog_rootview).getVisibility());
        ViewGroup list = home.findViewById(R.id.locker_home_recyclerView);
        View box = await(() -> row(list, R.id.item_lock_title, "Notes")).findViewById(R.id.item_lock_checkbox);
        box.performClick();
        assertTrue(AppModelStore.getApp("com.example.notes").isLocked());
        assertEquals(1, lockRows());
        box.performClick();
        assertFalse(AppModelStore.getApp("com.example.notes").isLocked());
        assertEquals(0, lockRows());

        click(home, R.id.locker_home_intruder_lay);
        assertEquals(AppLockerPhotoActivity.class.getName(), started(home));
        click(home, R.id.locker_home_reset_pwda);
        Intent reset = shadowOf(home).getNextStartedActivity();
        AppLockerSetPwdActivity setPwd = Robolectric.buildActivity(AppLockerSetPwdActivity.class, reset).setup().get();
        draw(setPwd, R.id.applocker_pattern, 6, 7, 8, 5);
        draw(setPwd, R.id.applocker_pattern, 6, 7, 8, 5);
        assertEquals("6785", ConfigPrefs.getString(app, PrefKeys.LOCK_PASSWORD, ""));
        assertEquals(app.getString(R.string.locker_reset_ok), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(setPwd).getNextStartedActivity());
        assertTrue(setPwd.isFinishing());
    }

    @Test
    public void intruderPhotosAreListedAndALongPressDeletesOneAfterTheDialog() throws Exception {
        File file = new File(app.getFilesDir(), "Notes_com.example.notes_20260101-120000.jpg");
        new FileOutputStream(file).close();
        for (String path : new String[]{file.getPath(), file.getPath() + ".gone"}) {
            SdcardMediaModel shot = new SdcardMediaModel();
            shot.setType(10);
            shot.setName("Notes");
            shot.setPath(path);
            shot.save();
        }
        AppLockerPhotoActivity photos = Robolectric.buildActivity(AppLockerPhotoActivity.class).setup().get();
        ViewGroup list = photos.findViewById(R.id.locker_photo_recyclerView);
        View item = await(() -> row(list, R.id.item_locker_photo_name, "Notes"));
        // a photo whose file is gone is dropped from the list and the table
        assertEquals(1, LitePal.where("type = ?", "10").find(SdcardMediaModel.class).size());

        item.performLongClick();
        assertEquals(View.VISIBLE, photos.findViewById(R.id.locker_photo_del_dialog).getVisibility());
        assertTrue(text(photos, R.id.tv_dialog_content).contains("Notes"));
        click(photos, R.id.tv_sure);
        await(() -> photos.findViewById(R.id.locker_photo_null).getVisibility() == View.VISIBLE);
        assertEquals(0, LitePal.where("type = ?", "10").find(SdcardMediaModel.class).size());
    }

    @Test
    public void setupRejectsShortPatternsAndStartsOverAfterTheSecondMismatch() {
        AppLockerSetPwdActivity setPwd = Robolectric.buildActivity(AppLockerSetPwdActivity.class).setup().get();
        draw(setPwd, R.id.applocker_pattern, 0, 1, 2);
        draw(setPwd, R.id.applocker_pattern, 0, 1, 2, 5);
        assertEquals(app.getString(R.string.str_locker_set_confirm), text(setPwd, R.id.applocker_pattern_title));
        draw(setPwd, R.id.applocker_pattern, 6, 7, 8, 5);
        draw(setPwd, R.id.applocker_pattern, 6, 7, 8, 5);
        // the second mismatch drops the first drawing
        assertEquals(app.getString(R.string.str_locker_set_info1), text(setPwd, R.id.applocker_pattern_title));
        assertEquals("", ConfigPrefs.getString(app, PrefKeys.LOCK_PASSWORD, ""));
        draw(setPwd, R.id.applocker_pattern, 6, 7, 8, 5);
        draw(setPwd, R.id.applocker_pattern, 6, 7, 8, 5);
        assertEquals("6785", ConfigPrefs.getString(app, PrefKeys.LOCK_PASSWORD, ""));
    }

    @Test
    public void advancedTabOpensGuideWithoutPatternSelfWithOneAndTheBrowser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.btn_applocker);
        assertEquals(AppLockerGuideActivity.class.getName(), started(main));
        ConfigPrefs.saveString(app, PrefKeys.LOCK_PATTERN, "0125");
        click(main, R.id.btn_applocker);
        assertEquals(AppLockerSelfActivity.class.getName(), started(main));
        click(main, R.id.btn_browse);
        assertEquals(PrivacyActivity.class.getName(), started(main));
    }

    private void lock(String pkg, int state) {
        LockModel model = new LockModel();
        model.setPname(pkg);
        model.setLockState(state);
        model.save();
    }

    private void toFront(String pkg, long ago) {
        usage.addEvent(pkg, System.currentTimeMillis() - ago, UsageEvents.Event.MOVE_TO_FOREGROUND);
    }

    @Test
    public void lockedAppInFrontOpensLockScreenRightPatternLetsInWrongTakesPhoto() throws Exception {
        grantUsageAccess();
        lock("com.example.notes", 0);
        ConfigPrefs.saveString(app, PrefKeys.LOCK_PATTERN, "0125");
        // the app-lock home is the first to ask for the monitor, with itself as context
        Robolectric.buildActivity(AppLockerHomeActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();
        toFront("com.example.notes", 0);
        Intent intent = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(AppLockerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("com.example.notes", intent.getStringExtra(PrefKeys.PACKAGE_NAME));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        AppLockerActivity lock = Robolectric.buildActivity(AppLockerActivity.class, intent).setup().get();
        assertEquals("Notes", text(lock, R.id.titlebar_title));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        draw(lock, R.id.applocker_pattern, 0, 3, 6, 7);
        List<SdcardMediaModel> photos = LitePal.where("type = ?", "10").find(SdcardMediaModel.class);
        assertEquals("Notes", photos.get(0).getName());
        assertTrue(photos.get(0).getPath().contains("Notes_com.example.notes_"));

        draw(lock, R.id.applocker_pattern, 0, 1, 2, 5);
        assertTrue(lock.isFinishing());
        await(() -> LitePal.where("pname = ?", "com.example.notes").find(LockModel.class).get(0).getLockState() == 1);
        lock.onBackPressed();
        assertTrue(shadowOf(lock).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void noLockWithoutPatternNorForAnAppLetInUntilTheNextUnlock() throws Exception {
        grantUsageAccess();
        lock("com.example.notes", 1);
        lock("com.example.mail", 0);
        AppLockManager monitor = AppLockManager.getInstance(app);
        toFront("com.example.mail", 5000);
        monitor.startMonitor();
        Thread.sleep(700);
        assertNull(shadowOf(app).getNextStartedActivity());

        ConfigPrefs.saveString(app, PrefKeys.LOCK_PATTERN, "0125");
        toFront("com.example.notes", 3000);
        monitor.startMonitor();
        Thread.sleep(700);
        assertNull(shadowOf(app).getNextStartedActivity());

        toFront("com.example.mail", 1000);
        Intent intent = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals("com.example.mail", intent.getStringExtra(PrefKeys.PACKAGE_NAME));
    }

    @Test
    public void onApi21TheAppInFrontComesFromTheUsageEvents() {
        grantUsageAccess();
        toFront("com.example.notes", 1000);
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 21);
        try {
            assertEquals("com.example.notes", ForegroundAppUtils.getCurrentPackage(app));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    private List<String> startedScreens(android.app.Activity a) {
        List<String> names = new ArrayList<>();
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            names.add(i.getComponent() == null ? i.getAction() : i.getComponent().getClassName());
        }
        return names;
    }

    @Test
    public void thePermissionRowOpensTheAuthScreenTwoSecondsLaterUnlessTheHomeIsLeft() {
        ActivityController<AppLockerHomeActivity> home = Robolectric.buildActivity(AppLockerHomeActivity.class).setup();
        click(home.get(), R.id.locker_home_noauth_lay);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(startedScreens(home.get()).contains(AuthDialogActivity.class.getName()));

        click(home.get(), R.id.locker_home_noauth_lay);
        click(home.get(), R.id.titlebar_back);
        home.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(startedScreens(home.get()).contains(AuthDialogActivity.class.getName()));
    }

    @Test
    public void aPhotoWhoseNameDoesNotSplitShowsNoDetailsOfTheRowBefore() {
        SdcardMediaModel named = new SdcardMediaModel();
        named.setPath(new File(app.getFilesDir(), "Notes_com.example.notes_1200.jpg").getPath());
        SdcardMediaModel plain = new SdcardMediaModel();
        plain.setPath(new File(app.getFilesDir(), "photo.jpg").getPath());
        SdcardPhotoAdapter adapter = new SdcardPhotoAdapter(app, Arrays.asList(named, plain));
        SdcardPhotoAdapter.PhotoViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        TextView name = row.itemView.findViewById(R.id.item_locker_photo_name);
        TextView time = row.itemView.findViewById(R.id.item_locker_photo_time);
        adapter.onBindViewHolder(row, 0);
        assertEquals("Notes", name.getText().toString());
        assertEquals("1200.jpg", time.getText().toString());
        adapter.onBindViewHolder(row, 1);
        assertEquals("", name.getText().toString());
        assertEquals("", time.getText().toString());
    }
}
