/*
 * Collects package names of other apps into a shared list, refreshed in the background and read
 * directly by callers.
 */
package com.mironex.supergenius.runningapps;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.mironex.supergenius.utils.AppUtils;
import com.mironex.supergenius.utils.BackgroundExecutor;
import com.mironex.supergenius.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecentAppCollector {
    private static RecentAppCollector instance;
    private Context context;
    /**
     * This list is shared between the background refresh and callers of getPackageNames. Every
     * write takes its lock.
     */
    private List<String> packageNames = new ArrayList<String>();
    /**
     * Holds the time of the last call to refresh, whether or not that call queued any work.
     */
    private long lastRefreshTime = 0;

    private RecentAppCollector(Context context) {
        this.context = context;
    }

    /**
     * Returns the number of names collected. If an exception occurs, it returns whatever count was
     * last assigned, which may be 0.
     */
    private int refreshPackageList() {
        int count = 0;
        try {
            PackageManager pm = context.getPackageManager();
            synchronized (packageNames) {
                packageNames.clear();
            }
            // Random cap on how many packages one refresh adds, drawn from AppUtils.randomInt(10,
            // 15).
            int maxCount = AppUtils.randomInt(10, 15);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                count = collectFromRunningProcesses(pm, maxCount);
            } else {
                count = collectFromUsageStats(pm, maxCount);
            }
            // Example: the cap is 12 and the first source gave 7 names. addInstalledPackages(12,
            // 7) may then add up to 5 more, and count becomes the final list size.
            if (count < maxCount) {
                addInstalledPackages(maxCount, count);
                synchronized (packageNames) {
                    count = packageNames.size();
                    // Shuffling happens only after a top-up. Otherwise the names keep the order of
                    // their source.
                    Collections.shuffle(packageNames);
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return count;
    }

    /**
     * Returns the live list, not a copy. A background refresh may clear or add to it while a
     * caller reads it.
     */
    public List<String> getPackageNames() {
        return packageNames;
    }

    /**
     * As with the scheduler, only the context from the first call is kept.
     */
    public static RecentAppCollector getInstance(Context context) {
        if (instance == null) {
            synchronized (RecentAppCollector.class) {
                if (instance == null)
                    instance = new RecentAppCollector(context);
            }
        }
        return instance;
    }

    private int collectFromUsageStats(PackageManager pm, int maxCount) {
        int size = 0;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return 0;
            }
            // The value 600 is passed to AppUtils.getUsageStats as it stands. Names come from the
            // returned list in its given order.
            List<UsageStats> list = AppUtils.getUsageStats(context, 600);
            if (list != null && list.size() > 0) {
                addUsageStats(pm, list, maxCount);
                list.clear();
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            // Because this is in finally, the size is read even when reading usage stats throws.
            // Names added before the failure still count.
            synchronized (packageNames) {
                size = packageNames.size();
            }
        }
        return size;
    }

    public void refresh() {
        // 300000 ms is five minutes. Work is queued if the list is empty, or if more than five
        // minutes have passed since the previous call.
        if (packageNames.size() == 0
                || System.currentTimeMillis() - lastRefreshTime > 300000) {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // The count returned here is discarded. Callers see the result only through
                    // getPackageNames.
                    refreshPackageList();
                }
            });
        }
        // The time is updated on every call, even when nothing is queued. So the five-minute
        // window is measured from the latest call.
        lastRefreshTime = System.currentTimeMillis();
    }

    private int collectFromRunningProcesses(PackageManager pm, int maxCount) {
        int result = 0;
        try {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am
                    .getRunningAppProcesses();
            if (list != null && list.size() > 0) {
                addRunningProcesses(pm, list, maxCount);
                list.clear();
            }

            synchronized (packageNames) {
                result = packageNames.size();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return result;
    }

    private void addRunningProcesses(PackageManager pm,
                                     List<ActivityManager.RunningAppProcessInfo> list, int maxCount) {
        try {
            int count = 0;
            String currPkgName = context.getPackageName();
            for (int i = 0; i < list.size(); ++i) {
                ActivityManager.RunningAppProcessInfo procInfo = list.get(i);
                if (procInfo.pkgList != null) {
                    // Only the first package listed for each process is considered.
                    String pkgName = procInfo.pkgList[0];
                    if (!currPkgName.equals(pkgName)) {
                        PackageInfo pi = null;
                        // Caught per entry, as in addUsageStats, so a package that cannot be
                        // looked up is skipped without ending the scan.
                        try {
                            pi = pm.getPackageInfo(pkgName, 0);
                        } catch (Exception e) {
                            Logger.logException(e);
                        }
                        if (pi != null && !AppUtils.isExcludedPackage(context, pi.packageName)) {
                            synchronized (packageNames) {
                                // continue leaves the synchronized block and releases the lock.
                                // Duplicates are skipped without counting toward the cap.
                                if (packageNames.contains(pi.packageName)) continue;
                                packageNames.add(pi.packageName);
                                count++;
                            }
                            // The cap counts only names added here. The list was cleared just
                            // before, so this equals the list size.
                            if (count >= maxCount)
                                break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void addUsageStats(PackageManager pm, List<UsageStats> list, int maxCount) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }
            int count = 0;
            int size = list.size();
            String currPkgName = context.getPackageName();
            for (int i = 0; i < size; ++i) {
                // Each entry goes through the same checks as the running-process path: it is not
                // this app, it resolves in the PackageManager, it is not excluded, and it is not a
                // duplicate.
                UsageStats us = list.get(i);
                String pkgName = us.getPackageName();
                if (!currPkgName.equals(pkgName)) {
                    PackageInfo pi = null;
                    try {
                        // A lookup failure is caught per entry, so an app that cannot be found is
                        // skipped and the loop continues.
                        pi = pm.getPackageInfo(pkgName, 0);
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                    if (pi != null) {
                        if (!AppUtils.isExcludedPackage(context, pi.packageName)) {
                            synchronized (packageNames) {
                                if (packageNames.contains(pi.packageName)) continue;
                                packageNames.add(pi.packageName);
                                count++;
                            }
                            if (count >= maxCount)
                                break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void addInstalledPackages(int maxCount, int count) {
        // Example: maxCount 12 and count 7 give remainingCount 5.
        int remainingCount = maxCount - count;
        try {
            List<PackageInfo> list = AppUtils.getInstalledPackages(context);
            if (list != null) {
                // The parameter count is reused as a tally of names added by this method, compared
                // against remainingCount.
                count = 0;
                int size = list.size();
                String currPkgName = context.getPackageName();
                for (int i = 0; i < size; ++i) {
                    PackageInfo pi = list.get(i);
                    if (pi != null) {
                        if (currPkgName.equals(pi.packageName)) {
                            continue;
                        }
                        // Apps flagged as system apps are skipped. Unlike the other two sources,
                        // this path does not call AppUtils.isExcludedPackage.
                        if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            continue;
                        }
                        synchronized (packageNames) {
                            if (packageNames.contains(pi.packageName)) continue;
                            packageNames.add(pi.packageName);
                            count++;
                        }
                        if (count >= remainingCount)
                            break;
                    }
                }
                // The returned list is cleared once its names have been copied into packageNames.
                list.clear();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
