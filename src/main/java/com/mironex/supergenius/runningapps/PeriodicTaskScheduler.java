/*
 * Builds a list of other apps' package names, to be filled in the background and read by callers.
 * The collector is a singleton, and the list is shared with callers. A call to refresh queues
 * refreshPackageList when the list is empty or stale. That method clears the list and fills it up
 * to a random cap. Before Android M it reads running processes, and from M on it reads usage
 * stats. It skips this app, excluded packages and duplicates. If the cap is not reached, it tops
 * up from installed non-system apps and shuffles the result. Writes to the list synchronize on the
 * list object itself.
 */
package com.mironex.supergenius.runningapps;

import android.content.Context;

import com.mironex.supergenius.constants.AppConstants;
import com.mironex.supergenius.notification.CpuNotifier;
import com.mironex.supergenius.notification.SystemNotifier;
import com.mironex.supergenius.utils.AppUtils;
import com.mironex.supergenius.utils.ConfigPrefs;
import com.mironex.supergenius.utils.Logger;

public class PeriodicTaskScheduler {
    private Context context;
    private static PeriodicTaskScheduler instance;
    private static final byte[] lock = new byte[0];

    private PeriodicTaskScheduler(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is stored. Later calls return the same instance and ignore the
     * context they pass.
     */
    public static PeriodicTaskScheduler getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null)
                    instance = new PeriodicTaskScheduler(context);
            }
        }
        return instance;
    }

    private void runThreeHourTasks() {
        if (!isIntervalElapsed())
            return;
        long lastRunTime = ConfigPrefs.getLong(context, AppConstants.LAST_RUN_HOURLY);
        long now = System.currentTimeMillis();
        // This threshold is three hours: 10,800,000 ms. The int product stays
        // within range. With no try block here, an exception reaches the caller of
        // runScheduledTasks.
        if (now - lastRunTime >= 60 * 60 * 1000 * 3) {
            // The timestamp is saved before the notifier runs. If show throws, the next call still
            // waits another three hours instead of retrying at once.
            ConfigPrefs.saveLong(context, AppConstants.LAST_RUN_HOURLY, now);
            CpuNotifier.getInstance(context).show();
        }
    }

    private void runFourHourTasks() {
        try {
            if (!isIntervalElapsed())
                return;
            long lastRunTime = ConfigPrefs.getLong(context, AppConstants.LAST_RUN_FOUR_HOUR);
            long now = System.currentTimeMillis();
            // Four hours is 14,400,000 ms, which fits in an int (the maximum is 2,147,483,647).
            if (now - lastRunTime >= 60 * 60 * 1000 * 4) {
                ConfigPrefs.saveLong(context,
                        AppConstants.LAST_RUN_FOUR_HOUR, now);
                // The argument 10 is passed to showNotification as it stands. The twelve-hour task
                // passes 20.
                new SystemNotifier(context)
                        .showNotification(10);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void runTwelveHourTasks() {
        try {

            if (!isIntervalElapsed())
                return;
            long lastRunTime = ConfigPrefs.getLong(context, AppConstants.LAST_RUN_TWELVE_HOUR);
            long now = System.currentTimeMillis();
            // Twelve hours is 43,200,000 ms, still within int range. The saved time restarts the
            // window only when the notification is actually due.
            if (now - lastRunTime >= 60 * 60 * 1000 * 12) {
                ConfigPrefs.saveLong(context, AppConstants.LAST_RUN_TWELVE_HOUR, now);
                new SystemNotifier(context)
                        .showNotification(20);
            }

        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Shared gate for all three tasks: more than one hour since the first launch (AppUtils.getStartTime).
     */
    private boolean isIntervalElapsed() {
        // The comparison is strict. At exactly 3,600,000 ms after the start time this returns
        // false, so no task can fire until the next call.
        long startTime = AppUtils.getStartTime(context);
        long now = System.currentTimeMillis();
        return (now - startTime > 60 * 60 * 1000);
    }

    /**
     * The order is twelve-, four-, then three-hour. The first two catch and log their own
     * exceptions, so a failure there does not stop the three-hour task.
     */
    public void runScheduledTasks() {
        runTwelveHourTasks();
        runFourHourTasks();
        runThreeHourTasks();
    }
}
