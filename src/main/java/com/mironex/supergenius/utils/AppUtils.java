package com.mironex.supergenius.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.mironex.supergenius.R;
import com.mironex.supergenius.model.ValueLabel;
import com.mironex.supergenius.model.WhiteListModel;
import com.mironex.supergenius.service.NotifiService;

import org.litepal.LitePal;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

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
        return ConfigPrefs.getLong(context, "ec_c_first_time");
    }

    // apk文件的图标
    public static Drawable getFileIcon(Context context, String apkPath) {
        Bitmap icon = ApkInfoParser.parseApkInfo(context, apkPath).getIcon();
        return icon == null ? null : new BitmapDrawable(context.getResources(), icon);
    }

    /**
     * 把DIP转成PX
     */
    public static int dpToPx(Context context, float dipsParam) {
        // Adding 0.5 before the int cast rounds to nearest: 10dp at density 2.625 gives 26.25 +
        // 0.5, so 26.
        return (int) (dipsParam * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float dpToPxSystem(float dipsParam) {
        // Uses the system density, so no Context is needed; the 0.5 is added but not truncated, so
        // 10dp at density 2 returns 20.5.
        return dipsParam * Resources.getSystem().getDisplayMetrics().density + 0.5f;
    }


    public static void sendFeedbackEmail(Context context) {
        String mail = "feedback@app.example";
        try {
            Uri uri = Uri.parse("mailto:" + mail);
            String[] email = {mail};
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra(Intent.EXTRA_CC, email);
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.str_feedback)); // 主题
            intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.str_feedback)); // 正文
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.str_feedback)));
        } catch (Exception ex) {
            Toast.makeText(context, context.getString(R.string.email_not_find), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * 跳转至系统权限打开界面
     *
     * @param context
     */
    public static void openUsageAccessSettings(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            // NEW_TASK lets a non-Activity context start the settings screen; CLEAR_TASK only
            // takes effect together with it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    //四舍五入保留指定位数小数
    public static float roundFloat(float value, int scale) {
        // new BigDecimal(float) holds the float's exact binary value, so rounding works on that
        // value, not on the written decimal.
        BigDecimal b = new BigDecimal(value);
        return b.setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static long roundToLong(long size) {
        BigDecimal b = new BigDecimal(size);
        b.setScale(2, BigDecimal.ROUND_HALF_UP);
        return b.longValue();
    }


    //获取区间的一个随机整数
    public static int randomInt(int start, int end) {
        Random random = new SecureRandom();
        // Result lies in [start, end); end must exceed start or nextInt throws. randomInt(5, 8)
        // yields 5, 6 or 7.
        return start + random.nextInt(end - start);
    }


    /**
     * 通过包名判断app是否安装成功
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        try {
            //PackageManager可以获取程序包相关信息
            PackageManager pm = context.getPackageManager();
            // getPackageInfo throws for an unknown package, so any exception reads as not
            // installed.
            pm.getPackageInfo(packagename, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    //获取区间的一个随机浮点数
    public static float randomFloat(float start, float end) {
        Random r = new Random();
        return start + (float) (r.nextDouble() * (end - start));
    }


    // 判断服务是否正在运行
    public static boolean isNotifServiceRunning(Context context) {
        boolean result = false;
        ComponentName service = new ComponentName(context, NotifiService.class);
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares full component names, so only this app's NotifiService counts as a match.
        List<ActivityManager.RunningServiceInfo> runService = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (runService == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo serviceInfo : runService) {
            if (serviceInfo.service.equals(service)) {
                result = true;
            }
        }
        return result;
    }


    /**
     * 根据当前内存大小 来转化成对应的 B  KB  MB  GB
     *
     * @param bytes 当前内存数值
     * @param isMax 是否需要自动转成更大单位
     */
    public static ValueLabel formatSize(long bytes, boolean isMax) {
        ValueLabel valueLabel = new ValueLabel();
        // GB is used only when isMax is true, with three decimals: 1,610,612,736 bytes gives 1.5
        // GB. MB and KB come from integer division, so 1,572,864 bytes gives 1 MB, not 1.5.
        if (bytes >= 1073741824L && isMax) { //GB
            valueLabel.label = "GB";
            valueLabel.value = roundToThreeDecimals(bytes * 1f / 1073741824L);
        } else if (bytes >= 1048576L) { //MB
            valueLabel.label = "MB";
            valueLabel.value = roundToLong(bytes / 1048576L);
        } else if (bytes >= 1024L) { //KB
            valueLabel.label = "KB";
            valueLabel.value = roundToLong(bytes / 1024L);
        } else {
            valueLabel.label = "B";
            valueLabel.value = roundToLong(bytes);
        }
        return valueLabel;
    }

    //根据测量size获取真实的 size
    public static int resolveSize(int measureSpec, int desiredSize) {
        // The first argument is the packed MeasureSpec and the second the wanted size: EXACTLY
        // returns the spec size, AT_MOST caps the wanted size at it, otherwise the wanted size is
        // returned.
        int mode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case View.MeasureSpec.EXACTLY:
                return specSize;
            case View.MeasureSpec.AT_MOST:
                return Math.min(desiredSize, specSize);
            default:
                return desiredSize;
        }
    }

    /**
     * 根据当前内存大小 来转化成对应的 B  KB  MB  GB
     *
     * @param bytes 当前内存数值
     */
    public static ValueLabel formatSize(long bytes) {
        // Same as formatSize(bytes, true), so sizes of 1 GB or more are shown in GB.
        return formatSize(bytes, true);
    }

    //四舍五入保留3位小数
    public static float roundToThreeDecimals(float value) {
        BigDecimal b = new BigDecimal(value);
        return b.setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
    }


    /**
     * 查找其中包含，注意包含和相等等概念
     *
     * @return
     */
    public static int indexOfContaining(char[][] cmds, String pack) {
        try {
            // Returns the first non-empty row that contains pack as a substring, or -1 for null or
            // empty input or no match. Rows "com.a.b" and "com.a" both match "com.a", so order
            // decides.
            if (cmds == null || cmds.length <= 0) {
                return -1;
            }
            if (TextUtils.isEmpty(pack)) {
                return -1;
            }
            for (int i = 0; i < cmds.length; i++) {
                char[] indexItem = cmds[i];
                if (indexItem == null || indexItem.length <= 0) {
                    continue;
                }
                String target = new String(indexItem);
                if (target.contains(pack)) {
                    return i;
                }
            }

        } catch (Exception e) {
            Logger.logException(e);
        }
        return -1;
    }

    /**
     * 清除操作, 如果剪贴板的当前内容与传入的 IOCString 相同，则将其清空
     *
     * @param context
     * @param iocString
     */
    public static void clearClipboardIfMatches(Context context, String iocString) {
        try {
            final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

            final ClipData clip = clipboard.getPrimaryClip();
            if (clip == null) return;

            if (clip.getItemCount() == 0) {
                return;
            }

            final ClipData.Item item = clip.getItemAt(0);
            CharSequence text = item.getText();
            if (text == null) return;

            // Only the first clip item is checked, and only an exact match is cleared by putting
            // an empty plain-text clip in its place.
            if (!text.toString().equals(iocString)) {
                return;
            }

            final ClipData newClip = ClipData.newPlainText("", "");
            clipboard.setPrimaryClip(newClip);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    //获取当前时间戳
    public static String currentTimestamp() {
        String result = "";
        try {
            // A new formatter per call avoids sharing SimpleDateFormat across threads; default
            // locale and time zone apply, and "" is returned on failure.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
            result = format.format(new Date());
        } catch (Exception ex) {
            Logger.logException(ex);
        }
        return result;
    }


    //隐藏键盘
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    //获取屏幕的宽和高
    public static int[] getScreenSize(Context context) {
        int[] result = new int[2];
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        result[0] = dm.widthPixels;//宽
        result[1] = dm.heightPixels;//高
        return result;
    }

    /**
     * 打开url
     */
    public static void openUrl(Activity activity, String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            activity.startActivity(intent);
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }


    public static <T> T[] reverseArray(T[] array) {
        if (array == null) {
            return null;
        }
        T temp = null;
        int length = array.length;
        // Reverses in place and returns the same array; for odd lengths the middle element stays,
        // so [a,b,c] becomes [c,b,a].
        for (int i = 0; i < length / 2; i++) {
            temp = array[i];
            array[i] = array[length - i - 1];
            array[length - i - 1] = temp;
        }
        return array;
    }


    /**
     * 将时间转化为 天 时 分 秒
     */
    public static String formatDuration(Context context, long deltaTime) {
        // Comparisons are strict, so exactly one day falls through to hours and shows 24. Each
        // unit string needs one integer placeholder. Below a minute, seconds are truncated.
        if (deltaTime > AlarmManager.INTERVAL_DAY) {
            long total = deltaTime / AlarmManager.INTERVAL_DAY;
            String unit = context.getString(R.string.str_unit_day);
            return String.format(Locale.getDefault(), unit, total);
        }

        if (deltaTime > AlarmManager.INTERVAL_HOUR) {
            long total = deltaTime / AlarmManager.INTERVAL_HOUR;
            String unit = context.getString(R.string.str_unit_hour);
            return String.format(Locale.getDefault(), unit, total);
        }

        if (deltaTime > 60 * 1000L) {
            // deltaTime is at most one hour here, so the int cast cannot overflow.
            int total = (int) deltaTime / (60 * 1000);
            String unit = context.getString(R.string.str_unit_min);
            return String.format(Locale.getDefault(), unit, total);
        }

        int second = (int) deltaTime / 1_000;
        String unit = context.getString(R.string.str_unit_second);
        return String.format(Locale.getDefault(), unit, second);
    }
}
