package com.mironex.supergenius.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.mironex.supergenius.model.WhiteListModel;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 应用、内存与权限相关的工具
 */
public class AppUtils {

    // 应用图标，失败返回null
    public static Bitmap getAppIcon(Context context, String pkg) {
        try {
            return BitmapUtils.drawableToBitmap(context.getPackageManager().getApplicationIcon(pkg));
        } catch (Exception e) {
            Logger.logException(e);
        }
        return null;
    }

    // 应用名称，失败返回包名
    public static String getAppName(Context context, String pkg) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)).toString();
        } catch (Exception e) {
            Logger.logException(e);
        }
        return pkg;
    }

    public static boolean isSystemApp(Context context, String pkg) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkg, 0);
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (Exception e) {
            Logger.logException(e);
        }
        return false;
    }

    public static PackageInfo getPackageInfo(Context context, String pkg) {
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (Exception e) {
            Logger.logException(e);
        }
        return null;
    }

    // 已安装的应用，返回可修改的列表
    public static List<PackageInfo> getInstalledPackages(Context context) {
        return new ArrayList<>(context.getPackageManager().getInstalledPackages(0));
    }

    // 最近 seconds 秒内的使用记录（需要使用情况访问权限）
    public static List<UsageStats> getUsageStats(Context context, int seconds) {
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        List<UsageStats> list = usm.queryUsageStats(UsageStatsManager.INTERVAL_BEST, now - seconds * 1000L, now);
        return list == null ? new ArrayList<UsageStats>() : new ArrayList<>(list);
    }

    // 不参与清理的应用：系统应用和白名单中的应用
    public static boolean isExcludedPackage(Context context, String pkg) {
        if (isSystemApp(context, pkg)) {
            return true;
        }
        List<WhiteListModel> white = LitePal.where("pname = ?", pkg).find(WhiteListModel.class);
        return white != null && white.size() > 0;
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }

    // 可用内存，单位字节
    public static long getAvailMemory(Context context) {
        return memoryInfo(context).availMem;
    }

    // 总内存，单位字节
    public static long getTotalMemory(Context context) {
        return memoryInfo(context).totalMem;
    }

    // 已用内存百分比 0..100
    public static long calcPercent(long avail, long total) {
        if (total <= 0) {
            return 0;
        }
        return (total - avail) * 100 / total;
    }

    // 本应用是否已获得通知使用权
    public static boolean isNotificationAccessEnabled(Context context) {
        String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return !TextUtils.isEmpty(flat) && flat.contains(context.getPackageName());
    }

    // 打开应用，没有启动入口时返回false
    public static boolean openApp(Context context, String pkg) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
            if (intent == null) {
                return false;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.logException(e);
        }
        return false;
    }

    // 打开系统的应用详情页
    public static void openAppDetails(Context context, String pkg) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + pkg));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public static void uninstallApp(Context context, String pkg) {
        try {
            Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + pkg));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    // 应用申请的权限
    public static List<String> getPackagePermissions(Context context, String pkg) {
        try {
            String[] permissions = context.getPackageManager()
                    .getPackageInfo(pkg, PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (permissions != null) {
                return Arrays.asList(permissions);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return new ArrayList<>();
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    // 还需要申请的运行时权限
    public static String[] getRequiredPermissions(Context context) {
        List<String> list = new ArrayList<>();
        for (String p : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}) {
            if (!hasPermission(context, p)) {
                list.add(p);
            }
        }
        return list.toArray(new String[0]);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        return info == null ? "" : info.versionName;
    }

    // 首次进入app的时间，由ScanFreshness.recordFirstLaunch记录
    public static long getStartTime(Context context) {
        return ConfigPrefs.getLong2(context, "ec_c_first_time");
    }

    // apk文件的图标
    public static Drawable getFileIcon(Context context, String apkPath) {
        Bitmap icon = ApkInfoParser.parseApkInfo(context, apkPath).getIcon();
        return icon == null ? null : new BitmapDrawable(context.getResources(), icon);
    }
}
