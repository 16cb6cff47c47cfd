package com.mironex.supergenius.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.mironex.adsdk.api.AdsFacade;

/**
 * Feature gates. A remote switch (AdsFacade.get...Switch: charge, lockscreen, netstate, normal,
 * unlock; -1 when not set) of 0 turns its feature off; otherwise the user's own
 * toggle decides, where there is one.
 */
public class FeatureSwitches {

    public static boolean isNormalEnabled(Context context) {
        return AdsFacade.getNormalSwitch(context) != 0;
    }

    public static boolean isLockScreenUsable(Context context) {
        return AdsFacade.getLockscreenSwitch(context) != 0;
    }

    public static boolean isLockScreenEnabled(Context context) {
        return isLockScreenUsable(context) && ConfigPrefs.getBoolean(context, "sha_lock_screen", true);
    }

    public static boolean isChargeEnabled(Context context) {
        return AdsFacade.getChargeSwitch(context) != 0 && ConfigPrefs.getBoolean(context, "sha_charge_monitor", true);
    }

    public static boolean isNetEnabled(Context context) {
        return AdsFacade.getNetStateSwitch(context) != 0 && ConfigPrefs.getBoolean(context, "sha_smart_reminder", true);
    }

    public static boolean isUnlockEnabled(Context context) {
        return AdsFacade.getUnlockSwitch(context) != 0 && ConfigPrefs.getBoolean(context, "sha_smart_reminder", true);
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
