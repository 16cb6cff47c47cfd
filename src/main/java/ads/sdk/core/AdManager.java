/*
 * Process-wide singleton that starts the ad SDK. Building it stores the application context, reads
 * the cached advertising ID (starting a background fetch if none is stored) and loads debug flags
 * on a background executor. Callers then use ensureReceiver to register one broadcast receiver for
 * package installs and screen unlocks. refreshState triggers a config update and records the first
 * launch time, and getAppContext returns the stored context, or null until getInstance has run.
 */
package ads.sdk.core;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ads.config.ConfigUpdater;
import com.mironex.supergenius.utils.BackgroundExecutor;
import app.storage.AppSettings;
import app.util.AppUtils;
import app.util.DebugLog;
import app.util.DeviceInfo;
import com.mironex.adsdk.api.AdsCallback;

/**
 * 内部管理单例。
 */
@SuppressLint("HandlerLeak")
public class AdManager {

    private static AdManager instance;
    private Context appContext;
    private BroadcastReceiver packageReceiver = null;
    private AdsCallback cb;
    /**
     * Set only after both registrations succeed; once true, ensureReceiver returns early and does
     * not register again.
     */
    private boolean receiverReady;

    private AdManager(Context ctx) {
        // 在主线程把消息中的两个字符串转交给回调
        Handler adBridge = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    // Only messages with what 120, a listener set and a non-null payload are
                    // forwarded; the payload must be a String array of at least two items,
                    // otherwise the cast or index throws and is only logged.
                    if (msg.what == 120 && cb != null && msg.obj != null) {
                        String[] pair = (String[]) msg.obj;
                        String slotId = pair[0];
                        String appId = pair[1];
                        cb.onResult(slotId, appId);
                    }
                } catch (Exception ex) {
                    DebugLog.logException(ex);
                }
            }
        };
        try {
            // 始终使用 ApplicationContext
            appContext = ctx.getApplicationContext();
            initSdkComponents();
        } catch (Exception ex) {
            DebugLog.logException(ex);
        }
    }

    public static Context getAppContext() {
        return instance != null ? instance.appContext : null;
    }

    /** 读取 GAID 缓存并安排后台初始化 */
    private void initSdkComponents() {
        // 读取缓存的 GAID，为空时异步拉取
        GpAdIdHelper.getCachedGpAdId(appContext);
        scheduleBackgroundInit();
    }

    private boolean registerReceivers() {
        try {
            IntentFilter filterPkgInstalled = new IntentFilter("android.intent.action.PACKAGE_ADDED");
            // PACKAGE_ADDED intents carry a package: URI, so the filter needs this scheme to match
            // them.
            filterPkgInstalled.addDataScheme("package");
            appContext.getApplicationContext().registerReceiver(packageReceiver, filterPkgInstalled);
            // USER_PRESENT carries no data, so it needs its own filter; the scheme filter above
            // would not match it.
            IntentFilter filterUserPresent = new IntentFilter("android.intent.action.USER_PRESENT");
            appContext.getApplicationContext().registerReceiver(packageReceiver, filterUserPresent);
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    private void scheduleBackgroundInit() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                DebugLog.loadFlags();
            }
        });
    }

    /** 确保安装与解锁广播监听器已注册 */
    public void ensureReceiver() {
        try {
            boolean isO = DeviceInfo.isAndroidOreoOrLater();
            // Registers at runtime when the manifest does not declare the receiver, and on Android
            // 8.0 and later in every case.
            if (!AppUtils.isReceiverDeclared(appContext) || isO) {
                DebugLog.logIfEnabled("check init receiver " + receiverReady);
                if (receiverReady) {
                    return;
                }
                // Drops an earlier registration before registering again, so the receiver is not
                // registered twice. An earlier try that failed at its first step left none.
                if (packageReceiver != null) {
                    try {
                        appContext.unregisterReceiver(packageReceiver);
                    } catch (IllegalArgumentException notRegistered) {
                    }
                }
                // The same receiver object is reused across retries; it is created only on the
                // first attempt.
                packageReceiver = packageReceiver == null ? AppUtils.createReceiver(appContext) : packageReceiver;
                if (registerReceivers()) {
                    receiverReady = true;
                    DebugLog.logIfEnabled("init receiver success");
                } else {
                    DebugLog.logIfEnabled("init receiver error");
                }
            }
        } catch (Exception ex) {
            DebugLog.logException(ex);
        }
    }

    /** 刷新状态，首次启动时记录启动时间 */
    public void refreshState() {
        // getInstance returns this same singleton once it exists, so this is flushPending on the
        // current instance.
        AdManager.getInstance(appContext).flushPending();
        if (AppSettings.isFirstLaunch(appContext)) {
            // The flag is cleared before the time is stored, so later calls skip this block and
            // keep the first recorded time.
            AppSettings.setFirstLaunch(appContext, false);
            AppSettings.setFirstLaunchTime(appContext, AppUtils.currentTime());
        }
    }

    /**
     * synchronized so that concurrent first calls build only one instance; the Context passed on
     * later calls is ignored.
     */
    public static synchronized AdManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new AdManager(ctx);
        }
        return instance;
    }

    /**
     * 触发配置更新。
     */
    public void flushPending() {
        ConfigUpdater.getInstance(appContext).update();
    }
}
