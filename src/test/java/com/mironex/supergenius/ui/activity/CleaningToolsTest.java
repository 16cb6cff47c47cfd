package com.mironex.supergenius.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Parcel;
import android.provider.Settings;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.mironex.supergenius.R;
import com.mironex.supergenius.constants.AppConstants;
import com.mironex.supergenius.model.AppModel;
import com.mironex.supergenius.model.RubbishFile;
import com.mironex.supergenius.runningapps.AppScanner;
import com.mironex.supergenius.runningapps.RecentAppCollector;
import com.mironex.supergenius.utils.AppUtils;
import com.mironex.supergenius.utils.ConfigPrefs;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Jobs of the cleaning tools, each started as Home starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class CleaningToolsTest {

    private final File root = Environment.getExternalStorageDirectory();
    private final Application app = RuntimeEnvironment.getApplication();

    private File file(String name, int kb, boolean old) throws Exception {
        File f = new File(root, name);
        f.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
            out.setLength(kb * 1024L);
        }
        long now = System.currentTimeMillis();
        f.setLastModified(old ? now - TimeUnit.DAYS.toMillis(2) : now);
        return f;
    }

    /** The app's singletons keep the context they were first given; each test starts one afresh, as a new process would. */
    public static void freshSingleton(Class<?> type) throws Exception {
        Field instance = type.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private void install(String pkg, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setApplicationIcon(pkg, new ColorDrawable(Color.GREEN));
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    /** n user apps, collected by RecentAppCollector as at start. */
    private List<String> recentApps(int n) throws Exception {
        for (int i = 0; i < n; i++) install("com.example.app" + i, false);
        activityManager().setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        freshSingleton(RecentAppCollector.class);
        RecentAppCollector collector = RecentAppCollector.getInstance(app);
        collector.refresh();
        for (int i = 0; i < 100 && collector.getPackageNames().size() < n; i++) Thread.sleep(50);
        assertEquals(n, collector.getPackageNames().size());
        return collector.getPackageNames();
    }

    private ShadowActivityManager activityManager() {
        return shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
    }

    private <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(app, type)).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitFor(View view) throws InterruptedException {
        for (int i = 0; i < 600 && view.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    private static View row(RecyclerView list, int position, int id) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    @Test
    public void scanSortsKindsAndCleanDeletesExactlyTheTickedFiles() throws Exception {
        File oldLog = file("logs/old.log", 10, true);
        File newLog = file("logs/new.log", 20, false);
        File movie = file("DCIM/movie.mp4", 30, false);
        File clip = file("DCIM/clip.mp4", 40, false);
        File oldTmp = file("old.tmp", 5, true);
        File notes = file("notes.txt", 50, true);

        RubbishCleanActivity activity = start(RubbishCleanActivity.class);
        waitFor(activity.findViewById(R.id.rubbish_scan_finish_layout));
        TextView button = activity.findViewById(R.id.scan_finish_btn);
        RecyclerView list = activity.findViewById(R.id.scan_finish_recycle_view);
        // old log, both videos (preselected by the scanner) and the old temp file
        assertEquals("Clean  85.0KB", button.getText().toString());
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("Video files", ((TextView) row(list, 2, R.id.rubbish_item_name)).getText().toString());
        assertEquals("70.0KB", ((TextView) row(list, 2, R.id.rubbish_item_size)).getText().toString());

        row(list, 2, 0).performClick(); // expand videos: clip (40 KB), movie
        assertEquals("clip.mp4", ((TextView) row(list, 3, R.id.file_item_name)).getText().toString());
        row(list, 3, R.id.file_item_checkbox).performClick(); // untick clip.mp4
        assertEquals("Clean  45.0KB", button.getText().toString());
        row(list, 6, 0).performClick(); // expand logs: new.log (20 KB), old.log
        row(list, 7, R.id.file_item_checkbox).performClick(); // tick new.log
        assertEquals("Clean  65.0KB", button.getText().toString());

        row(list, 8, R.id.file_item_name).performClick(); // preview of old.log
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_info)).getText().toString().contains(oldLog.getAbsolutePath()));
        dialog.dismiss();

        button.performClick();
        ShadowLooper.idleMainLooper(); // lets ButterKnife take clicks again
        waitFor(activity.findViewById(R.id.base_clean_finish_layout));
        assertFalse(oldLog.exists() || newLog.exists() || movie.exists() || oldTmp.exists());
        assertTrue(clip.exists() && notes.exists());
        assertEquals("65.0KB cleaned", text(activity, R.id.clean_finish_info));
    }

    @Test
    public void kindCheckboxTicksAndUnticksAllItsFiles() throws Exception {
        File log1 = file("k/a.log", 10, true);
        File log2 = file("k/b.log", 20, false);
        File video = file("k/c.mp4", 30, false);
        RubbishCleanActivity activity = start(RubbishCleanActivity.class);
        waitFor(activity.findViewById(R.id.rubbish_scan_finish_layout));
        RecyclerView list = activity.findViewById(R.id.scan_finish_recycle_view);
        row(list, 4, R.id.rubbish_item_checkbox).performClick(); // logs: both ticked
        assertEquals("Clean  60.0KB", text(activity, R.id.scan_finish_btn));
        row(list, 4, R.id.rubbish_item_checkbox).performClick(); // logs: none ticked
        assertEquals("Clean  30.0KB", text(activity, R.id.scan_finish_btn));
        activity.findViewById(R.id.scan_finish_btn).performClick();
        ShadowLooper.idleMainLooper();
        waitFor(activity.findViewById(R.id.base_clean_finish_layout));
        assertTrue(log1.exists() && log2.exists());
        assertFalse(video.exists());
    }

    /** Boost run to its finish page on a phone with 1 GB of its 3 GB free. */
    private BoostActivity boostWithOneOfThreeGbFree() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 1L << 30;
        memory.totalMem = 3L << 30;
        activityManager().setMemoryInfo(memory);
        BoostActivity boost = start(BoostActivity.class);
        waitFor(boost.findViewById(R.id.base_clean_finish_layout));
        return boost;
    }

    @Test
    public void boostStopsRecentAppsShowsFreedEstimateAndSecondRunGoesToFinishPage() throws Exception {
        List<String> recent = recentApps(4);
        BoostActivity boost = boostWithOneOfThreeGbFree();
        assertEquals("Stopping apps 4/4", text(boost, R.id.boost_run_apps));
        assertTrue(recent.contains(activityManager().getBackgroundPackage()));
        String freed = text(boost, R.id.boost_total_num); // 90-99 % of half the used 2 GB
        assertTrue(freed, freed.matches("(9[2-9]\\d|10[01]\\d)\\.0MB"));
        assertEquals(freed + " cleaned", text(boost, R.id.clean_finish_info));
        long boostTime = ConfigPrefs.getLong(app, AppConstants.SHARE_LAST_BOOST_TIME);
        assertTrue(boostTime > 0);

        BoostActivity again = start(BoostActivity.class);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, again.findViewById(R.id.base_clean_finish_layout).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.boost_cleaning_layout).getVisibility());
        assertEquals(boostTime, ConfigPrefs.getLong(app, AppConstants.SHARE_LAST_BOOST_TIME));
    }

    @Test
    public void boostWithNoRecentAppsStillShowsTheFreedEstimate() throws Exception {
        freshSingleton(RecentAppCollector.class); // nothing collected
        BoostActivity boost = boostWithOneOfThreeGbFree();
        assertEquals("Stopping apps 1/1", text(boost, R.id.boost_run_apps));
        String freed = text(boost, R.id.boost_total_num);
        assertTrue(freed, freed.matches("(9[2-9]\\d|10[01]\\d)\\.0MB"));
        assertEquals(freed + " cleaned", text(boost, R.id.clean_finish_info));
    }

    @Test
    public void cpuCoolerShowsBatteryTemperatureInStoredUnitAndItsDrop() throws Exception {
        ConfigPrefs.saveString(app, AppConstants.PREFS_NAME, AppConstants.UNIT_HUASHI); // as SetTempActivity stores it
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 312));
        CPUActivity cpu = start(CPUActivity.class);
        waitFor(cpu.findViewById(R.id.base_clean_finish_layout));
        String info = text(cpu, R.id.clean_finish_info); // "CPU Cooling <drop in °F> °F"
        float drop = Float.parseFloat(info.split(" ")[2]);
        assertTrue(info, drop >= 3);
        String shown = text(cpu, R.id.tv_cpu_value);
        assertTrue(shown, shown.endsWith("°F"));
        assertEquals(hostThermalOr(31) * 1.8 + 32 - drop, Float.parseFloat(shown.replace("°F", "")), 0.02);
        assertTrue(ConfigPrefs.getLong(app, AppConstants.PREF_LAST_CPU_COOL_TIME) > 0);
    }

    /** The CPU screen reads the thermal files first: a host that has one gives its reading. */
    private static float hostThermalOr(float battery) {
        for (String path : AppConstants.TEMPERATURE_PATHS) {
            try {
                float t = Float.parseFloat(new String(java.nio.file.Files.readAllBytes(new File(path).toPath())).trim());
                if (t >= 10000 && t <= 80000) return AppUtils.roundFloat(t / 1000f, 2);
            } catch (Exception e) {
                if (new File(path).exists()) return battery;
            }
        }
        return battery;
    }

    @Test
    public void cpuCoolerPassesOverAThermalFileWithTextToTheNextOne() throws Exception {
        ConfigPrefs.saveString(app, AppConstants.PREFS_NAME, AppConstants.KEY_TEMP_UNIT);
        File text = file("thermal/zone0", 0, false), degrees = file("thermal/zone1", 0, false);
        java.nio.file.Files.write(text.toPath(), "disabled\n".getBytes());
        java.nio.file.Files.write(degrees.toPath(), "45000\n".getBytes());
        String[] paths = AppConstants.TEMPERATURE_PATHS.clone();
        AppConstants.TEMPERATURE_PATHS[0] = text.getPath();
        AppConstants.TEMPERATURE_PATHS[1] = degrees.getPath();
        ShadowChoreographer.setPaused(true); // the reading is shown before the cooling steps
        try {
            // The reading is awaited before the window is shown: its first layout waits for a frame
            // of the paused Choreographer and holds back the screen's messages until then.
            ActivityController<CPUActivity> controller = Robolectric.buildActivity(CPUActivity.class, new Intent(app, CPUActivity.class)).create();
            CPUActivity cpu = controller.get();
            NotificationScreensTest.waitUntil(() -> !text(cpu, R.id.tv_cpu_value).isEmpty());
            controller.start().postCreate(null).resume().visible();
            assertEquals("45.0\u2103", text(cpu, R.id.tv_cpu_value));
        } finally {
            System.arraycopy(paths, 0, AppConstants.TEMPERATURE_PATHS, 0, paths.length);
        }
    }

    /** Leaving during the scan: no later step finishes, stores its time or keeps the battery receiver. */
    @Test
    public void leavingACleanerDuringItsScanEndsItsSteps() throws Exception {
        recentApps(2);
        ShadowChoreographer.setPaused(true); // the scan animation does not move the clock on
        Class<?>[] types = {CPUActivity.class, BatteryActivity.class, BatteryNewActivity.class};
        String[] times = {AppConstants.PREF_LAST_CPU_COOL_TIME, AppConstants.SHARE_LAST_BATTERY_TIME, AppConstants.BATTERY_AD_TIME};
        for (int i = 0; i < types.length; i++) {
            Class<? extends Activity> type = types[i].asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, new Intent(app, type)).setup();
            Thread.sleep(200); // the temperature read has sent its result
            ShadowLooper.idleMainLooper();
            Activity screen = controller.pause().stop().destroy().get();
            ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
            assertEquals(type.getSimpleName(), 0, ConfigPrefs.getLong(app, times[i]));
            assertEquals(View.GONE, screen.findViewById(R.id.base_clean_finish_layout).getVisibility());
        }
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            assertFalse(w.broadcastReceiver instanceof CPUActivity.BatteryReceiver);
        }
    }

    @Test
    public void batterySaverStopsRecentAppsShowsTheirIconsAndRecordsTime() throws Exception {
        List<String> recent = recentApps(5);
        BatteryActivity battery = start(BatteryActivity.class);
        waitFor(battery.findViewById(R.id.base_clean_finish_layout));
        for (int id : new int[]{R.id.iv_battery_icon1, R.id.iv_battery_icon2, R.id.iv_battery_icon3, R.id.iv_battery_icon4}) {
            assertNotNull(((BitmapDrawable) ((ImageView) battery.findViewById(id)).getDrawable()).getBitmap());
        }
        assertTrue(recent.contains(activityManager().getBackgroundPackage()));
        assertTrue(ConfigPrefs.getLong(app, AppConstants.SHARE_LAST_BATTERY_TIME) > 0);
    }

    @Test
    public void batterySaverPagesThroughEveryFullPageOfIcons() throws Exception {
        List<String> recent = new ArrayList<>();
        List<Bitmap> icons = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            String pkg = "com.example.page" + i;
            install(pkg, false);
            icons.add(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
            shadowOf(app.getPackageManager()).setApplicationIcon(pkg, new BitmapDrawable(app.getResources(), icons.get(i)));
            recent.add(pkg);
        }
        freshSingleton(RecentAppCollector.class);
        RecentAppCollector.getInstance(app).getPackageNames().addAll(recent);
        BatteryActivity battery = start(BatteryActivity.class);
        waitFor(battery.findViewById(R.id.base_clean_finish_layout));
        // the third page, 8-11, is the last shown
        int[] ids = {R.id.iv_battery_icon1, R.id.iv_battery_icon2, R.id.iv_battery_icon3, R.id.iv_battery_icon4};
        for (int i = 0; i < 4; i++) {
            assertSame(icons.get(8 + i), ((BitmapDrawable) ((ImageView) battery.findViewById(ids[i])).getDrawable()).getBitmap());
        }
    }

    @Test
    public void batteryNewScreenByExplicitIntentStopsRecentAppsAndFinishes() throws Exception {
        List<String> recent = recentApps(2);
        BatteryNewActivity battery = start(BatteryNewActivity.class);
        waitFor(battery.findViewById(R.id.base_clean_finish_layout));
        assertTrue(recent.contains(activityManager().getBackgroundPackage()));
        assertTrue(ConfigPrefs.getLong(app, AppConstants.BATTERY_AD_TIME) > 0);
    }

    @Test
    public void appManagerListsUserAppsOpensAppInfoAndUninstallsTickedApps() throws Exception {
        install("com.example.manager.notes", false);
        install("com.example.manager.maps", false);
        install("com.example.manager.settings", true);
        LitePal.deleteAll(AppModel.class); // the stand-in keeps one database for the whole test run
        freshSingleton(AppScanner.class);
        AppScanner.getInstance(app).scanInstalledApps();
        for (int i = 0; i < 100 && LitePal.findAll(AppModel.class).size() < 3; i++) Thread.sleep(50);
        AppManagerActivity manager = start(AppManagerActivity.class);
        RecyclerView list = manager.findViewById(R.id.rcv_installapp);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, list.getAdapter().getItemCount());

        String first = ((TextView) row(list, 0, R.id.tv_name)).getText().toString();
        row(list, 0, 0).performClick();
        Intent info = shadowOf(manager).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals("package:" + first, info.getDataString());

        String second = ((TextView) row(list, 1, R.id.tv_name)).getText().toString();
        row(list, 1, R.id.cb_app).performClick();
        manager.findViewById(R.id.tv_uninstallapp).performClick();
        ShadowLooper.idleMainLooper(); // lets ButterKnife take clicks again
        Intent uninstall = shadowOf(manager).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + second, uninstall.getDataString());
        assertEquals(null, shadowOf(manager).getNextStartedActivity());
    }

    @Test
    public void rubbishFileKeepsItsKindThroughAParcel() {
        RubbishFile video = new RubbishFile();
        video.setType(2);
        RubbishFile log = new RubbishFile();
        log.setType(4);
        video.getChildren().add(log);
        Parcel parcel = Parcel.obtain();
        video.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        RubbishFile copy = RubbishFile.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(2, copy.getType());
        assertEquals(4, copy.getChildren().get(0).getType());
    }

    @Test
    public void untickingAKindTakesOffOnlyTheSizesOfItsTickedFiles() throws Exception {
        file("k/A.log", 10, true); // same path but for case: listed once, yet counted in the kind's total
        file("k/a.log", 20, true);
        RubbishCleanActivity activity = start(RubbishCleanActivity.class);
        waitFor(activity.findViewById(R.id.rubbish_scan_finish_layout));
        RecyclerView list = activity.findViewById(R.id.scan_finish_recycle_view);
        row(list, 4, R.id.rubbish_item_checkbox).performClick(); // logs: the one listed file stays ticked
        row(list, 4, R.id.rubbish_item_checkbox).performClick(); // logs: none ticked
        assertEquals("Clean  0.0B", text(activity, R.id.scan_finish_btn));
    }

    @Test
    public void previewsLabelCreationTimeAndVideoStopsHoweverItsDialogCloses() throws Exception {
        file("p/old.log", 10, true);
        file("p/movie.mp4", 30, false);
        RubbishCleanActivity activity = start(RubbishCleanActivity.class);
        waitFor(activity.findViewById(R.id.rubbish_scan_finish_layout));
        RecyclerView list = activity.findViewById(R.id.scan_finish_recycle_view);
        row(list, 2, 0).performClick(); // expand videos
        row(list, 3, R.id.file_item_name).performClick(); // preview of movie.mp4
        AlertDialog video = ShadowAlertDialog.getLatestAlertDialog();
        JCVideoPlayer player = video.findViewById(R.id.player_list_video);
        VideoView view = (VideoView) player.getChildAt(0);
        shadowOf(view).getOnPreparedListener().onPrepared(new MediaPlayer());
        player.performClick(); // play
        video.onBackPressed(); // the back key, not the dialog's button
        ShadowLooper.idleMainLooper();
        assertFalse(video.isShowing());
        assertEquals(ShadowVideoView.STOP, shadowOf(view).getCurrentVideoState());

        row(list, 5, 0).performClick(); // expand logs
        row(list, 6, R.id.file_item_name).performClick(); // preview of old.log
        String info = ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_info)).getText().toString();
        assertEquals(info, 1, info.split("最后修改时间：").length - 1);
        assertTrue(info, info.contains("创建时间："));
    }
}
