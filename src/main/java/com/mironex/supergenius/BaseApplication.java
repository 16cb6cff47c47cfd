/*
 * Sets up the application each time a process starts, with most of the work limited to the main
 * process, meaning the one whose /proc/self/cmdline name equals the package name. In that process
 * it reads the channel from the manifest meta-data and initializes LitePal. It queues background
 * jobs for the app scan, ad SDK setup and seeding the notification ignore list. It then
 * initializes analytics, ad logging and the keep-alive foreground service. Crash reporting is
 * initialized in every process, with the channel tagged on each report.
 */
package com.mironex.supergenius;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.webkit.WebView;

import c.b.c.b.h;

import com.huawei.openalliance.ad.inter.HiAd;
import com.mironex.adsdk.api.AdsFacade;
import com.mironex.supergenius.adhelper.MoreAdManager;
import com.mironex.supergenius.constants.AppConstants;
import com.mironex.supergenius.runningapps.AppScanner;
import com.mironex.supergenius.runningapps.RecentAppCollector;
import com.mironex.supergenius.notification.ResidentNotifier;
import com.mironex.supergenius.model.NotifiIngoreModel;
import com.mironex.supergenius.service.KeepServiceStarter;
import com.mironex.supergenius.utils.BackgroundExecutor;
import com.mironex.supergenius.utils.Logger;
import com.mironex.supergenius.utils.ScanFreshness;
import com.qq.gdt.action.GDTAction;
import com.smartstone.keeplive.KeepLive;
import com.smartstone.keeplive.config.ForegroundNotification;
import com.smartstone.keeplive.config.b_2;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

public class BaseApplication extends MultiDexApplication {

    /**
     * Each process has its own copy. It is overwritten only in the main process, so other
     * processes keep "self".
     */
    public static String channel = "self";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run in attachBaseContext, before any class from a secondary dex
        // file is loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Other processes of the app also create this Application, and this check keeps the heavy
        // setup to the process named after the package.
        boolean isMainProcess = readProcessName().equals(getPackageName());
        if (isMainProcess) {
            // A package name ending in .debug turns on Logger here and also sets the debug flags
            // further down.
            if (getPackageName().endsWith(".debug")) {
                Logger.setEnabled(true);
            }
            try {
                // Channel comes from the manifest meta-data MIRONEX_CHANNEL. If the lookup
                // throws, channel keeps "self".
                BaseApplication.channel =
                        getPackageManager().getApplicationInfo(
                                getPackageName(),
                                PackageManager.GET_META_DATA).metaData.getString("MIRONEX_CHANNEL");
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.e("BaseApplication", "onCreate");

            ScanFreshness.recordFirstLaunch(this);

            RecentAppCollector.getInstance(getApplicationContext()).refresh();
            //初始化数据库 litepal
            LitePal.initialize(this);
            // LitePal is initialized on the main thread before initNotifyIgnoreList queues its
            // LitePal query, so the database is ready when that job runs.
            scanInstalledApps(this);
            //启动服务
            KeepServiceStarter.startKeepService(getApplicationContext());
            //初始化广告模块
            initAdSdk(this);
            // Called only to create the singleton; the returned instance is not kept.
            MoreAdManager.getInstance(getApplicationContext());
            //初始化通知屏蔽列表
            initNotifyIgnoreList();

            //多进程使用webview时按进程名设置数据目录后缀
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // WebView does not allow one data directory to be shared between processes, so any
                // process not named after the package gets its own name as a suffix.
                String processName = Application.getProcessName();
                if (!getPackageName().equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }

            c.e.g.a_2.a(this.getApplicationContext());
            c.e.d.b.a.a_2.a(this.getApplicationContext());

            if (getPackageName().endsWith(".debug")) {
                h.a(true);
            } else {
                h.a(false);
            }

            h.a(getApplicationContext());

            // 添加公共事件参数
            Map<String, Object> params = new HashMap<>();
            // Runs after the meta-data read, so the map carries that value or the "self" default.
            params.put("channel", BaseApplication.channel);

            h.a(params);

            h.a(this, "YOUR_APP_ID", "YOUR_APP_KEY");
            // 设置渠道信息
            h.a(BaseApplication.channel);
            // HiAd logging is enabled at INFO level in every build, not only .debug ones.
            HiAd.getInstance(this).initLog(true, Log.INFO);
            HiAd.getInstance(this).enableUserInfo(true);
            //增加保活
            startKeepAlive();
            // GDTAction is initialized only for channels whose names start with gdt, and the
            // channel is passed on to it.
            if (BaseApplication.channel.startsWith("gdt")) {
                GDTAction.init(this, "GDTTrackAppId",
                        "GDTTrackAppKey", BaseApplication.channel);
            }
        }

        // From here on the code runs in every process, not just the main one, and isApkDebugable
        // becomes the debug flag for initCrashReport.
        boolean isApkDebugable = this.getPackageName().endsWith(".debug");//包名以.debug结尾视为调试版
        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = BaseApplication.readProcessName();
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Uploads are enabled for the process named after the package, or for one whose name could
        // not be read.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", isApkDebugable, strategy);

        // In processes other than the main one, this is still "self", because the meta-data read
        // runs only in the main branch.
        CrashReport.setAppChannel(context, BaseApplication.channel);
    }

    /**
     * Seeds the ignore list from AppConstants.ignorePackages only when the NotifiIngoreModel table
     * is empty, so an existing list, even one with a single entry, is never added to or reset. The
     * job runs off the main thread, and any failure is only logged.
     */
    private void initNotifyIgnoreList() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<NotifiIngoreModel> ignoreModels = LitePal.findAll(NotifiIngoreModel.class);
                    if (ignoreModels == null || ignoreModels.size() == 0) {
                        for (int i = 0; i < AppConstants.ignorePackages.length; i++) {
                            NotifiIngoreModel ignore = new NotifiIngoreModel();
                            ignore.setPname(AppConstants.ignorePackages[i]);
                            ignore.save();
                        }
                    }


                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        });
    }

    /**
     * 启动保活功能
     */
    private void startKeepAlive() {
        // The resident notification is built first and attached to foregroundNotification under ID
        // 50001.
        Notification notification = ResidentNotifier.getInstance(getApplicationContext()).buildNotification();

        //定义前台服务的通知
        ForegroundNotification foregroundNotification = new ForegroundNotification("Data",
                "Desc", R.mipmap.ic_launcher, //定义前台服务的通知图标
                //前台服务的点击事件
                new com.smartstone.keeplive.config.a_2() {
                    // The click callback is empty, so tapping the foreground notification does
                    // nothing here.
                    @Override
                    public void a(Context context, Intent intent) {
                    }
                });

        foregroundNotification.notification(50001, notification);
        KeepLive.a(false);

        //启动保活
        KeepLive.a(this, KeepLive.RunMode.ENERGY, foregroundNotification, new b_2() {
            // Both callbacks are empty, so this class does not react when keep-alive starts or
            // stops.
            @Override
            public void a() {

            }

            @Override
            public void onStop() {

            }
        });
    }


    /**
     * Reads the first line of /proc/self/cmdline, and trim() strips its trailing NUL padding,
     * since trim removes characters up to and including space. An unreadable or empty file ends in
     * a caught exception and a null return, and the finally block closes the reader on every path.
     */
    static String readProcessName() {
        BufferedReader cmdlineReader = null;
        try {
            File cmdline = new File("/proc/self/cmdline");
            cmdlineReader = new BufferedReader(new FileReader(cmdline));
            return cmdlineReader.readLine().trim();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cmdlineReader != null) {
                try {
                    cmdlineReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * AdsFacade.init runs on BackgroundExecutor, so ad setup may finish after onCreate returns;
     * channel is read when the job runs, not when it is queued.
     */
    private void initAdSdk(final Context context) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                AdsFacade.init(context, channel, "supergenius");
            }
        });
    }

    /**
     * The scan runs off the main thread so startup does not wait for it, and an exception is
     * logged through Logger instead of ending the process.
     */
    private void scanInstalledApps(final Context context) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AppScanner.getInstance(context).scanInstalledApps();
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        });
    }


}
