package com.mironex.supergenius.runningapps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.mironex.supergenius.applocker.AppLockerActivity;
import com.mironex.supergenius.constants.AppConstants;
import com.mironex.supergenius.model.LockModel;
import com.mironex.supergenius.utils.BackgroundExecutor;
import com.mironex.supergenius.utils.ConfigPrefs;
import com.mironex.supergenius.utils.ForegroundAppUtils;
import com.mironex.supergenius.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.litepal.LitePal;

/**
 * Singleton that polls the foreground app every 300 ms and shows the lock screen for packages in
 * the locked list whose stored LockModel allows it.
 */
public class AppLockManager {

    private Context context;
    private TimerTask pollTask;
    private Timer pollTimer;

    // store the last package
    private String lastPackage;

    private List<String> lockedPackages = new ArrayList<>();

    private static AppLockManager instance;

    /**
     * The application context of the first call is kept for the singleton's lifetime, so the
     * monitor's start of the lock screen gets a new task even when an activity asked first.
     */
    public static AppLockManager getInstance(Context context) {

        synchronized (AppLockManager.class) {

            if (instance == null) {
                instance = new AppLockManager(context);
            }

            return instance;
        }
    }

    private AppLockManager(Context context) {

        this.context = context.getApplicationContext();

        // Loading runs in the background, so checks made right after construction can see an empty
        // list and lock nothing.
        this.loadLockedPackages();
    }

    /**
     * From Android Q on, starting an activity from the background needs overlay permission.
     * Without it nothing is shown and the call returns quietly.
     */
    private void showLockScreen(final String foregroundPackage) {

        // check if needed to request permission and the permission
        // is not granted so return here
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Settings
                .canDrawOverlays(context)) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtra(AppConstants.PrefKeys.PACKAGE_NAME, foregroundPackage);
        intent.setClass(context, AppLockerActivity.class);

        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity. CLEAR_TASK
        // also drops any older task of the lock screen.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        // A failed start is ignored silently.
        try {
            context.startActivity(intent);
        } catch (Exception ex) {

        }
    }

    private void checkPackage(String foregroundPackage) {

        try {

            if (lockedPackages == null || lockedPackages.size() <= 0) {
                return;
            }

            // Only a change of foreground package is checked, so a locked app shows the lock once
            // per switch into it, not on every 300 ms poll.
            if (!TextUtils.isEmpty(lastPackage) &&
                    lastPackage.equals(foregroundPackage)) {
                return;
            }

            // Set before the lock lookup, even for unlocked packages, so switching to any other
            // app and back re-checks the locked one.
            lastPackage = foregroundPackage;

            // now check if the foreground package
            // is the locked package
            if (lockedPackages.contains(foregroundPackage)) {

                // get lock model status. We do not
                // use the complete locked package list
                // here
                List<LockModel> models = LitePal
                        .where("pname = ? ", foregroundPackage)
                        .find(LockModel.class);

                // check if the given package
                // has a stored lock entry
                if (models != null && models.size() > 0) {

                    // With several stored rows, only the first one decides.
                    LockModel firstModel = models.get(0);
                    boolean skipLock = firstModel.getLockState() == 1;

                    // a lock state of 1 means
                    // the lock screen is not shown
                    if (skipLock) {
                        return;
                    }

                    showLockScreen(foregroundPackage);
                }
            }

        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Runs on the Timer thread. Exceptions are logged here because an uncaught one in a TimerTask
     * would stop the Timer for good.
     */
    private void checkForegroundApp() {

        try {

            // get the current foreground package
            String foregroundPackage = ForegroundAppUtils
                    .getCurrentPackage(context);

            if (TextUtils.isEmpty(foregroundPackage)) {
                return;
            }

            // check the package is in lock list
            this.checkPackage(foregroundPackage);

        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    private void createPollTask() {

        pollTask = new TimerTask() {
            @Override
            public void run() {

                checkForegroundApp();
            }
        };
    }

    /**
     * Needs a stored lock password. From Lollipop on, usage access is also required. Below
     * Lollipop only the password counts.
     */
    private boolean isLockEnabled() {

        boolean isEnabled = false;
        String lockPassword = ConfigPrefs
                .getString(context, AppConstants.PrefKeys.LOCK_PASSWORD, "");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            // if the use configured the lock
            isEnabled = !TextUtils.isEmpty(lockPassword);
            return isEnabled;
        }

        // check if our app has usage access permission
        boolean usageEnabled = ForegroundAppUtils.
                hasUsageAccess(context);

        // if the use configured the lock
        isEnabled = !TextUtils.isEmpty(lockPassword) && usageEnabled;
        return isEnabled;
    }

    public void startMonitor() {

        try {

            // A live timer means monitoring is already on, so repeated calls never start a second
            // timer.
            if (pollTimer != null) {
                return;
            }

            // the lock isn't enabled?
            // the use doesn't want to use lock feature?
            // so return here and do nothing
            if (!isLockEnabled()) {
                // Nothing is scheduled, so a later call re-checks once the password and usage
                // access are set.
                return;
            }

            // A TimerTask can be scheduled only once, so each new Timer gets a fresh task.
            this.createPollTask();

            pollTimer = new Timer();
            // The first check runs at once, then every 300 ms.
            pollTimer.schedule(pollTask, 0, 300);

        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Both fields are cleared so a later startMonitor builds a new timer and task.
     */
    public void stopMonitor() {

        try {

            if (pollTimer != null) {
                pollTimer.cancel();
                pollTimer = null;
            }

            if (pollTask != null) {
                pollTask.cancel();
                pollTask = null;
            }

        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Changes only the in-memory list, keeping each package once. Nothing is written to the
     * database here.
     */
    public void addLockedPackage(String packageName) {

        try {

            if (lockedPackages == null) {
                return;
            }

            synchronized (lockedPackages) {

                if (!lockedPackages.contains(packageName)) {
                    lockedPackages.add(packageName);
                }
            }

        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Changes only the in-memory list. Stored LockModel rows are not touched here.
     */
    public void removeLockedPackage(String packageName) {

        try {

            if (lockedPackages == null) {
                return;
            }

            synchronized (lockedPackages) {
                lockedPackages.remove(packageName);
            }

        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Rebuilds the list from every LockModel row on a background thread. Null rows are skipped and
     * duplicate pnames are added once.
     */
    private void loadLockedPackages() {

        // execute in background thread
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {

                try {

                    // Cleared first, so an empty or unreadable table leaves an empty list.
                    synchronized (lockedPackages) {
                        lockedPackages.clear();
                    }

                    List<LockModel> models = LitePal
                            .findAll(LockModel.class);

                    if (models == null || models.size() <= 0) {
                        return;
                    }

                    for (int i = 0; i < models.size(); i++) {

                        LockModel model = models.get(i);

                        if (model == null) {
                            continue;
                        }

                        // get the locked package
                        String lockedPackage = model.getPname();

                        synchronized (lockedPackages) {

                            if (!lockedPackages.contains(lockedPackage)) {
                                lockedPackages.add(lockedPackage);
                            }
                        }
                    }

                } catch (Exception ex) {
                    Logger.logException(ex);
                }
            }
        });
    }
}
