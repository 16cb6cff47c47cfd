/*
 * Reacts to package install and removal, screen on and off, unlock, charger and connectivity
 * broadcasts by deciding whether to open one of several pages through ReceiverRegistry.openPage.
 * Each page has its own gate: a feature switch or preference, plus guards such as a ten-minute
 * limit on the network and unlock pages and timing checks that tell an app update from a real
 * install or removal. Screen and power state live on the instance; network counters, the last
 * prompt time and recent removals are static and shared. Broadcasts not returned early also go to
 * the scheduled-task runner and the ad module.
 */
package com.mironex.supergenius.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mironex.adsdk.api.AdsFacade;
import com.mironex.supergenius.constants.AppConstants;
import com.mironex.supergenius.appdata.AppModelStore;
import com.mironex.supergenius.locker.LockerActivity;
import com.mironex.supergenius.runningapps.AppLockManager;
import com.mironex.supergenius.runningapps.PeriodicTaskScheduler;
import com.mironex.supergenius.runningapps.RecentAppCollector;
import com.mironex.supergenius.service.KeepServiceStarter;
import com.mironex.supergenius.ui.extra.ChargeActivity;
import com.mironex.supergenius.ui.extra.PkgAddActivity;
import com.mironex.supergenius.ui.extra.UnInsPkgActivity;
import com.mironex.supergenius.ui.extra.UnlockCleanActivity;
import com.mironex.supergenius.ui.extra.WifiActivity;
import com.mironex.supergenius.utils.AppUtils;
import com.mironex.supergenius.utils.ConfigPrefs;
import com.mironex.supergenius.utils.FeatureSwitches;
import com.mironex.supergenius.utils.ForegroundAppUtils;
import com.mironex.supergenius.utils.Logger;
import com.mironex.supergenius.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Receiver extends BroadcastReceiver {

    /**
     * Kept per instance, so these flags survive between broadcasts only when the same Receiver
     * object receives them. A fresh instance starts with the screen treated as on and no charger.
     */
    private boolean isPowerConnected = false;
    private boolean isScreenOff = false;

    /**
     * Static, so shared by every Receiver in the process. These hold the last network prompt time,
     * the count of connectivity events and the removal time per package. The prompt time is 0 at
     * start, so the first prompt is never rate-limited.
     */
    private static long lastWifiPromptTime;
    private static long networkChangeCount;
    private static Map<String, Long> removedPkgTimes = new HashMap<>();
    //是否忽略首次网络状态变化事件
    private static boolean ignoreFirstNetworkEvent = true;

    public Receiver() {

    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        try {
            String action = intent.getAction();

            if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                Uri uri = intent.getData();
                final String packageName = uri.getSchemeSpecificPart();
                // The app's own install is ignored, and this return also skips the scheduled tasks
                // and ad dispatch at the end.
                if (packageName.equals(context.getPackageName())) {
                    return;
                }
                // Must run before addApp. handlePackageAdded treats a package already in the store
                // as an update and returns, so adding first would suppress every install page.
                handlePackageAdded(context, packageName);
                AppModelStore.addApp(context, packageName);

            } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                Uri uri = intent.getData();
                String packageName = uri.getSchemeSpecificPart();
                // The store drops the package before the own-package check, so it is updated even
                // when this app itself is removed.
                AppModelStore.removeApp(packageName);

                if (packageName.equals(context.getPackageName())) {
                    return;
                }

                // Recorded so that a matching install within 5 seconds is read as an update in
                // startPkgAddActivity.
                removedPkgTimes.put(packageName, System.currentTimeMillis());
                handlePackageRemoved(context, packageName);

            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {

                isScreenOff = true;
                // Both screen off and screen on try the lock page. Turning the screen off also
                // blocks the charge and unlock pages until the user unlocks.
                checkShowLockScreen(context);

            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {

                checkShowLockScreen(context);

            } else if (action.equals(Intent.ACTION_POWER_DISCONNECTED)) {

                isPowerConnected = false;  //拔掉充电器
                checkShowPopPage(context);

            } else if (action.equals(Intent.ACTION_POWER_CONNECTED)) {

                isPowerConnected = true;  //插上充电器
                checkShowPopPage(context);

            } else if (action.equals(Intent.ACTION_USER_PRESENT)) {

                // Unlock clears the screen-off state before checkShowPopPage so that the pop-up
                // pages can be shown again.
                isScreenOff = false; // 解锁
                Logger.logErrorText("Unlock");
                //每次解屏，启动保活service
                KeepServiceStarter.startKeepService(context);
                //前置软件记录
                RecentAppCollector.getInstance(context).refresh();
                //重置APP锁规则
                ForegroundAppUtils.resetAllLocks();
                //进入应用锁应用监测
                AppLockManager.getInstance(context).startMonitor();
                checkShowPopPage(context);

            } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

                Log.e("onReceive: ","network");
                checkNetwork(context);

            } else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {

                // Every reason branch is empty, so this action only falls through to the shared
                // steps below.
                String reason = intent.getStringExtra("reason");
                if ("homekey".equals(reason)) {

                } else if ("recentapps".equals(reason)) {

                } else if ("lock".equals(reason)) {

                } else if ("assist".equals(reason)) {

                }
            }

            //计时器处理
            PeriodicTaskScheduler.getInstance(context).runScheduledTasks();

            //给Ad模块派发系统事件
            AdsFacade.dispatchIntent(context, intent);

        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    private void handlePackageAdded(final Context context, final String packageName) {
        try {
            boolean isOpen = ConfigPrefs.getBoolean(context, AppConstants.PKG_ADD_SWITCH, true);
            if (!isOpen) {
                return;
            }
            if (AppModelStore.hasApp(packageName)) {
                Logger.logErrorText("Pkg add.Is App Update,return.");
                return;
            }

            // Builds an index list of matched keyword groups, where a group counts once when any
            // of its words is among the package's permissions. If groups 0 and 2 match, the string
            // is 0_2. With no permissions or no match it stays empty and no page opens.
            List<String> permissions = AppUtils.getPackagePermissions(context, packageName);
            StringBuilder pkgTypesBuilder = new StringBuilder();

            if (permissions != null && permissions.size() > 0) {
                for (int i = 0; i < AppConstants.PKG_TYPE_KEYWORDS.length; i++) {

                    String[] permissionWords = AppConstants.PKG_TYPE_KEYWORDS[i];

                    for (String permissionWord : permissionWords) {
                        if (!permissions.contains(permissionWord)) {
                            continue;
                        }

                        if (pkgTypesBuilder.length() == 0) {
                            pkgTypesBuilder.append(i);
                        } else {
                            pkgTypesBuilder.append("_");
                            pkgTypesBuilder.append(i);
                        }
                        break;
                    }
                }
            }

            if (pkgTypesBuilder.length() > 0) {
                startPkgAddActivity(context, packageName, pkgTypesBuilder.toString());
            }

        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    /**
     * True when the last recorded unlock-clean time is at most 600000 ms (ten minutes) ago. An
     * exception reads as false, which lets the page show.
     */
    protected boolean wasUnlockCleanRecently(final Context context) {
        try {
            long lastCleanTime = ConfigPrefs.getLong(context, "last_clean_unlock_clean");
            long now = System.currentTimeMillis();
            if (now - lastCleanTime <= 600000L) {
                return true;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return false;
    }

    /**
     * 检查并展示充电页面
     */
    private void checkShowCharge(final Context context) {
        Logger.logDebug("Receiver checkShowCharge");
        // The page opens 500 ms later through a Handler bound to the calling thread's Looper.
        boolean enableCharge = FeatureSwitches.isChargeEnabled(context);
        if (!enableCharge) {
            return;
        }
        final Intent intent = new Intent(context, ChargeActivity.class);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ReceiverRegistry.openPage(context, intent);
            }
        }, 500);
    }

    /**
     * 检查并展示锁屏页面
     */
    private void checkShowLockScreen(final Context context) {
        Logger.logDebug("Receiver checkShowLockScreen");
        try {
            // Only the feature switch gates this page. There is no rate limit, so every screen on
            // and off can reopen it.
            boolean enableLock = FeatureSwitches.isLockScreenEnabled(context);
            if (!enableLock) {
                return;
            }

            if (context == null) {
                return;
            }

            final Intent intent = new Intent(context, LockerActivity.class);
            ReceiverRegistry.openPage(context, intent);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * 检查网络
     */
    private void checkNetwork(final Context context) {
        try {
            // Skips the first two connectivity events after the process starts. Call one returns
            // on the count, call two clears ignoreFirstNetworkEvent and returns, and only call
            // three onward reach the checks below.
            networkChangeCount++;
            //跳过最初的网络状态变化事件
            if (networkChangeCount == 1) {
                return;
            } else if (ignoreFirstNetworkEvent) {
                ignoreFirstNetworkEvent = false;
                return;
            }
            //wifi开关关闭
            boolean isNetEnabled = FeatureSwitches.isNetEnabled(context);
            if (!isNetEnabled) {
                return;
            }

            // A state of -1 shows nothing. Otherwise the page opens at most once per 600000 ms,
            // and with lastWifiPromptTime at 0 the first qualifying event always passes.
            int networkState = NetworkUtils.getNetworkType(context);
            if (networkState != -1) {
                //10分钟内只提示一次
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastWifiPromptTime < (60 * 1000 * 10)) {
                    return;
                }
                lastWifiPromptTime = System.currentTimeMillis();

                Logger.logErrorText("enable network state:" + networkState);
                final Intent intent = new Intent(context, WifiActivity.class);
                ReceiverRegistry.openPage(context, intent);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * 检查并展示弹框页面
     */
    private void checkShowPopPage(final Context context) {
        // Nothing shows while the screen is off. With the screen on, a connected charger takes
        // priority and the flag is cleared afterward, so the next call shows the unlock page
        // instead. Unplugging with the screen on also goes to the unlock page.
        Logger.logDebug("Receiver checkShowPopPage");
        //屏幕亮屏状态
        if (!isScreenOff) {
            //插入充电与, 显示充电page
            if (isPowerConnected) {
                checkShowCharge(context);
                isPowerConnected = false;
            } else {
                checkShowUnLock(context);
            }
        }
    }

    //检查是否需要显示解锁清理弹窗
    private void checkShowUnLock(final Context context) {
        Logger.logDebug("Receiver checkShowUnLock");
        try {
            if (wasUnlockCleanRecently(context)) {
                return;
            }

            boolean enableUnlock = FeatureSwitches.isUnlockEnabled(context);
            if (!enableUnlock) {
                return;
            }

            if (context == null) {
                return;
            }

            // The time is saved before the delayed open, so the ten-minute window starts even if
            // the page does not open later.
            ConfigPrefs.saveLong(context, "last_clean_unlock_clean", System.currentTimeMillis());
            final Intent intent = new Intent(context, UnlockCleanActivity.class);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ReceiverRegistry.openPage(context, intent);
                }
            }, 500);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * 尝试启动安装应用
     */
    private void startPkgAddActivity(final Context context, String packageName, String types) {
        // If the same package was removed under 5000 ms earlier, this counts as an update and no
        // page opens. The entry is removed on lookup, so it can suppress only one install.
        try {
            if (removedPkgTimes != null && removedPkgTimes.size() > 0) {
                Long removeTime = removedPkgTimes.get(packageName);
                if (removeTime != null) {
                    removedPkgTimes.remove(packageName);
                    long now = System.currentTimeMillis();
                    long lapTime = now - removeTime.longValue();
                    if (lapTime < 5000) {
                        Logger.logErrorText("pkg add,update apk,return.");
                        return;
                    }

                }
            }

            final Intent intent = new Intent(context, PkgAddActivity.class);
            intent.putExtra(AppConstants.EXTRA_PKG_NAME, packageName);
            intent.putExtra(AppConstants.EXTRA_PKG_TYPES, types);
            ReceiverRegistry.openPage(context, intent);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * 尝试启动卸载应用
     */
    private void handlePackageRemoved(final Context context, final String packageName) {
        try {

            //是否打开监测
            boolean isOpen = ConfigPrefs.getBoolean(context, AppConstants.PKG_REMOVE_SWITCH, true);
            if (!isOpen) {
                return;
            }

            // Waits 5 seconds on the main looper and opens the uninstall page only if the package
            // is still absent. A package reinstalled within that time, as during an update, is
            // skipped.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (AppUtils.isPackageInstalled(context, packageName)) {
                        Logger.logErrorText("pkg remove,update apk,return.");
                        return;
                    }

                    final Intent intent = new Intent(context, UnInsPkgActivity.class);
                    intent.putExtra(AppConstants.EXTRA_PKG_NAME, packageName);
                    ReceiverRegistry.openPage(context, intent);
                }
            }, 5 * 1000);

        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
