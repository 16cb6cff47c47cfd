package app.storage;

import android.content.Context;
import android.text.TextUtils;

import ads.config.PrefsStore;

/**
 * The ad SDK's settings, in its one preferences file: the slot and app ids the app hands over, the
 * remote switches (-1 until a config sets them), the net-error and first-launch marks, and the
 * locker background.
 */
public class AppSettings {

    /**
     * Stores the slot id; null or empty leaves the stored one.
     */
    public static void setSlotId(Context context, String slotId) {
        if (!TextUtils.isEmpty(slotId)) {
            PrefsStore.putString(context, "slot_id", slotId);
        }
    }

    public static String getSlotId(Context context) {
        return PrefsStore.getString(context, "slot_id", "");
    }

    /**
     * Stores the app id; null or empty leaves the stored one.
     */
    public static void setAppId(Context context, String appId) {
        if (!TextUtils.isEmpty(appId)) {
            PrefsStore.putString(context, "app_id", appId);
        }
    }

    public static String getAppId(Context context) {
        return PrefsStore.getString(context, "app_id", "");
    }

    public static boolean isLastNetErr(Context context) {
        return PrefsStore.getInt(context, "last_net_err", 0) == 1;
    }

    public static void setLastNetErr(Context context, boolean err) {
        PrefsStore.putInt(context, "last_net_err", err ? 1 : 0);
    }

    public static void setSgUnlock(Context context, int value) {
        PrefsStore.putInt(context, "sg_unlock", value);
    }

    public static int getSgUnlock(Context context) {
        return PrefsStore.getInt(context, "sg_unlock", -1);
    }

    public static void setSgLockscreen(Context context, int value) {
        PrefsStore.putInt(context, "sg_lockscreen", value);
    }

    public static int getSgLockscreen(Context context) {
        return PrefsStore.getInt(context, "sg_lockscreen", -1);
    }

    public static void setSgNetState(Context context, int value) {
        PrefsStore.putInt(context, "sg_netstate", value);
    }

    public static int getSgNetState(Context context) {
        return PrefsStore.getInt(context, "sg_netstate", -1);
    }

    public static void setSgCharge(Context context, int value) {
        PrefsStore.putInt(context, "sg_charge", value);
    }

    public static int getSgCharge(Context context) {
        return PrefsStore.getInt(context, "sg_charge", -1);
    }

    public static void setSgHangUp(Context context, int value) {
        PrefsStore.putInt(context, "sg_call", value);
    }

    public static void setSgNoti(Context context, int value) {
        PrefsStore.putInt(context, "sg_noti", value);
    }

    public static int getSgNoti(Context context) {
        return PrefsStore.getInt(context, "sg_noti", -1);
    }

    public static void setSgNormal(Context context, int value) {
        PrefsStore.putInt(context, "sg_normal", value);
    }

    public static int getSgNormal(Context context) {
        return PrefsStore.getInt(context, "sg_normal", -1);
    }

    public static void setSgClickLogInter(Context context, int value) {
        PrefsStore.putInt(context, "sg_inter", value);
    }

    public static boolean isFirstLaunch(Context context) {
        return PrefsStore.getInt(context, "first_launch", 1) == 1;
    }

    public static void setFirstLaunch(Context context, boolean first) {
        PrefsStore.putInt(context, "first_launch", first ? 1 : 0);
    }

    public static void setFirstLaunchTime(Context context, long time) {
        PrefsStore.putLong(context, "first_launch_time", time);
    }

    public static long getFirstLaunchTime(Context context) {
        return PrefsStore.getLong(context, "first_launch_time", 0);
    }

    public static String getSgLockerBackground(Context context, String defValue) {
        return PrefsStore.getString(context, "sg_locker_background", defValue);
    }

    public static void setSgLockerBackground(Context context, String path) {
        PrefsStore.putString(context, "sg_locker_background", path);
    }
}
