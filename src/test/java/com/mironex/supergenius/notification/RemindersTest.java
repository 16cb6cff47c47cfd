package com.mironex.supergenius.notification;

import static com.mironex.supergenius.ui.activity.CleaningToolsTest.freshSingleton;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mironex.supergenius.R;
import com.mironex.supergenius.constants.AppConstants;
import com.mironex.supergenius.runningapps.PeriodicTaskScheduler;
import com.mironex.supergenius.ui.activity.BatteryActivity;
import com.mironex.supergenius.ui.activity.BoostActivity;
import com.mironex.supergenius.ui.activity.CPUActivity;
import com.mironex.supergenius.ui.activity.RubbishCleanActivity;
import com.mironex.supergenius.utils.ConfigPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager notifications = shadowOf(manager);

    /** Taps the view `id` of a notification's own layout and returns the screen it starts. */
    private String tap(Notification notification, int id) {
        View view = notification.contentView.apply(app, new FrameLayout(app));
        view.findViewById(id).performClick();
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    private String open(Notification notification) throws Exception {
        notification.contentIntent.send();
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    /** Moves the stored time `key` back by `hours` (time passing), runs the scheduler and lists what it posted. */
    private String postedAfter(String key, int hours) {
        manager.cancelAll();
        ConfigPrefs.saveLong(app, key, ConfigPrefs.getLong(app, key) - hours * 3600000L);
        PeriodicTaskScheduler.getInstance(app).runScheduledTasks();
        return (notifications.getNotification(100) == null ? "" : "junk ")
                + (notifications.getNotification(101) == null ? "" : "boost ")
                + (notifications.getNotification(11) == null ? "" : "cpu");
    }

    @Test
    public void schedulerPostsJunkBoostAndCpuRemindersAtTheirIntervalsEachOpeningItsScreen() throws Exception {
        freshSingleton(PeriodicTaskScheduler.class);
        freshSingleton(CpuNotifier.class);
        String firstStart = "ec_c_first_time"; // stored at the app's first start
        assertEquals("", postedAfter(firstStart, 0)); // nothing in the first hour
        assertEquals("junk boost cpu", postedAfter(firstStart, 2));
        assertEquals(RubbishCleanActivity.class.getName(), open(notifications.getNotification(100)));
        assertEquals(BoostActivity.class.getName(), open(notifications.getNotification(101)));
        assertEquals(CPUActivity.class.getName(), tap(notifications.getNotification(11), R.id.ll_notifi_cpu_action));
        assertEquals("", postedAfter(AppConstants.LAST_RUN_HOURLY, 2));
        assertEquals("cpu", postedAfter(AppConstants.LAST_RUN_HOURLY, 1)); // 3 hours after the last
        assertEquals("boost ", postedAfter(AppConstants.LAST_RUN_FOUR_HOUR, 4));
        assertEquals("junk ", postedAfter(AppConstants.LAST_RUN_TWELVE_HOUR, 12));
    }

    @Test
    public void residentNotificationShowsTemperatureInStoredUnitAndOpensFourTools() throws Exception {
        ConfigPrefs.saveString(app, AppConstants.PREFS_NAME, AppConstants.UNIT_HUASHI);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 300));
        freshSingleton(ResidentNotifier.class);
        ResidentNotifier notifier = ResidentNotifier.getInstance(app);
        ShadowLooper.idleMainLooper();
        Notification notification = notifier.buildNotification();
        View view = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("86.0°F", ((TextView) view.findViewById(R.id.tv_current_cpu)).getText().toString());
        assertEquals(RubbishCleanActivity.class.getName(), tap(notification, R.id.ll_notifi_rubbishclean));
        assertEquals(BoostActivity.class.getName(), tap(notification, R.id.ll_notifi_memoryspeed));
        assertEquals(CPUActivity.class.getName(), tap(notification, R.id.ll_notifi_cpu));
        assertEquals(BatteryActivity.class.getName(), tap(notification, R.id.ll_notifi_battery));
    }
}
