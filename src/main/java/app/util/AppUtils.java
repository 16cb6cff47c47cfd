package app.util;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import com.mironex.adsdk.receiver.UReceiver;

/**
 * Helpers of the ad SDK.
 */
public class AppUtils {

    /**
     * True while Data Saver keeps this app from using the network in the background, so no
     * config is fetched then.
     */
    public static boolean isRestricted(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null && cm.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }

    /**
     * True when the manifest declares UReceiver.
     */
    public static boolean isReceiverDeclared(Context context) {
        try {
            context.getPackageManager().getReceiverInfo(new ComponentName(context, UReceiver.class), 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static BroadcastReceiver createReceiver(Context context) {
        return new UReceiver();
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Makes an id safe to store in a "slot|app" entry: null becomes "", a '|' becomes "%7C".
     */
    public static String escape(String value) {
        return value == null ? "" : value.replace("|", "%7C");
    }

    /**
     * Splits a "slot|app" entry into its escaped parts.
     */
    public static String[] splitEntry(String entry) {
        return entry == null ? null : entry.split("\\|");
    }

    /**
     * True for the ANDROID_ID that many devices share (a known platform fault), which names no
     * single device.
     */
    public static boolean shouldMaskDeviceId(Context context) {
        return "9774d56d682e549c".equals(new DeviceInfo(context).getAndroidId());
    }

    /**
     * The app's versionName, or "" when it cannot be read.
     */
    public static String getAppVersion(Context context) {
        return com.mironex.supergenius.utils.AppUtils.getVersionName(context);
    }

    /**
     * Last step of AdsController.init. The ids, the config refresh and the receiver are already
     * done there, so nothing is left to set up.
     */
    public static void initState(Context context) {
    }
}
