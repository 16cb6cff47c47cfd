/*
 * Finds the package of the app in the foreground and updates the stored lock state of apps. Below
 * API 21 it reads the top running task from ActivityManager; from API 21 it delegates to
 * UsageStatsUtils, which depends on the usage access that hasUsageAccess checks. getCurrentPackage
 * chooses the path by API level, going through getTopPackageFromTasks on old devices, while
 * getForegroundPackage uses getTopPackageLegacy there. Lock changes load LockModel rows through
 * LitePal and save each one with the new state on a BackgroundExecutor thread, so callers return
 * before the database is written.
 */
package com.mironex.supergenius.utils;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.mironex.supergenius.model.LockModel;

import java.util.List;

import org.litepal.LitePal;

/**
 * 获取系统前台应用的包名
 */

public class ForegroundAppUtils {


    // 检查权限是否已经开了，即判断是允许可见
    public static boolean hasUsageAccess(Context context) {
        boolean result = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                UsageStatsManager usageStatsManager = null;
                long ts = System.currentTimeMillis();
                usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
                // Access is judged by whether a query covering time 0 up to now yields any stats;
                // a null or empty list returns false.
                List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, ts);
                if (stats == null) {
                    return result;
                }
                if (stats.isEmpty()) {
                    return result;
                }
            }
            // Below API 21 no query is made, so the result is true there.
            result = true;
        } catch (Exception e) {
            // Any failure, such as a missing service, leaves the result false.
            Logger.logException(e);
        }
        return result;
    }


    //android 5.0以下获取当前app
    @SuppressWarnings("deprecation")
    private static String getTopPackageLegacy(Context context) {
        String result = "";
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for one task only, since the first entry is the top one.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty()) {
            ActivityManager.RunningTaskInfo taskInfo = tasks.get(0);
            result = taskInfo.topActivity.getPackageName();
        }
        return result;
    }

    //返回用户调到前台 第一个显示的应用 用来监听所有软件的使用情况
    public static String getForegroundPackage(Context context) {
        // The empty string is returned when the lookup fails; exceptions are logged, not passed
        // on.
        String pkg = "";
        try {
            // From API 21 the running tasks list only the caller's own, so usage events are read.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                pkg = getTopPackageLegacy(context);
            } else {
                pkg = UsageStatsUtils.getForegroundPackage(context);
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
        return pkg;
    }


    //获取当前的系统topActivity包名
    public static String getTopPackageFromTasks(Context context) {
        // Returns the empty string if the call is refused with a SecurityException.
        String topPackageName = "";
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
            ActivityManager.RunningTaskInfo topTask = runningTasks.get(0);
            ComponentName topActivity = topTask.topActivity;
            topPackageName = topActivity.getPackageName();
        } catch (SecurityException ex) {
            Logger.logException(ex);
        }
        return topPackageName;
    }

    //运行在后台就获取不到了，从5.0以后就无法直接通过他们获取topActivity包名
    public static String getCurrentPackage(Context context) {
        //获取当前最新运行的包名
        String currentPack = "";
        // Both branches end up reading running tasks below API 21; only from API 21 is usage data
        // used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            currentPack = getTopPackageFromTasks(context);
        } else {
            currentPack = getForegroundPackage(context);
        }
        return currentPack;
    }


    //初始化, 先把所有应用的锁状态取消
    public static void resetAllLocks() {
        // The package argument is null because resetAll makes the query select every row; each row
        // gets state 0.
        applyLockState(null, 0, true);
    }


    /**
     * 设置应用锁状态 （加锁）
     */
    public static void setLockState(String pname, int lockState) {
        applyLockState(pname, lockState, false);
    }


    /**
     * 调整锁的状态
     *
     * @param pname    指定包名，重置所有锁时不使用
     * @param resetAll 是否重置所有锁
     */
    private static void applyLockState(final String pname, final int lockState, final boolean resetAll) {
        // The database work runs on a pool thread, so calls made in quick succession may run at
        // the same time and their writes are not ordered by call order.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    //从数据库中查找该锁
                    List<LockModel> locks = resetAll ? LitePal.findAll(LockModel.class) : LitePal.where("pname = ? ", pname).find(LockModel.class);
                    // No matching rows means nothing is changed.
                    if (locks == null || locks.size() <= 0) {
                        return;
                    }
                    for (int i = 0; i < locks.size(); i++) {
                        LockModel lock = locks.get(i);
                        if (lock == null) {
                            return;
                        }
                        lock.setLockState(lockState);
                        lock.save();
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        });
    }
}
