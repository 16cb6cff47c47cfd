package com.mironex.supergenius.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.mironex.adsdk.api.AdsFacade;

/**
 * Feature gates. A remote switch (AdsFacade.getSdkValueN: 0 charge, 1 lockscreen, 2 netstate,
 * 3 normal, 5 unlock; -1 when not set) of 0 turns its feature off; otherwise the user's own
 * toggle decides, where there is one.
 */
public class FeatureSwitches {

    public static boolean isNormalEnabled(Context context) {
        return AdsFacade.getSdkValue3(context) != 0;
    }

    public static boolean isLockScreenUsable(Context context) {
        return AdsFacade.getSdkValue1(context) != 0;
    }

    public static boolean isLockScreenEnabled(Context context) {
        return isLockScreenUsable(context) && ConfigPrefs.getBoolean(context, "sha_lock_screen", true);
    }

    public static boolean isChargeEnabled(Context context) {
        return AdsFacade.getSdkValue0(context) != 0 && ConfigPrefs.getBoolean(context, "sha_charge_monitor", true);
    }

    public static boolean isNetEnabled(Context context) {
        return AdsFacade.getSdkValue2(context) != 0 && ConfigPrefs.getBoolean(context, "sha_smart_reminder", true);
    }

    public static boolean isUnlockEnabled(Context context) {
        return AdsFacade.getSdkValue5(context) != 0 && ConfigPrefs.getBoolean(context, "sha_smart_reminder", true);
    }

    /** Developer options on, or an emulator build. */
    public static boolean isDeveloperOrEmulator(Context context) {
        boolean developer = Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
        return developer || Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Android SDK built for") || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }
}
