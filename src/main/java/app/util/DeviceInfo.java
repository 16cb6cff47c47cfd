package app.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device values sent with the config request and the ad reports.
 */
public class DeviceInfo {
    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * ISO country of the SIM, "" without one.
     */
    public String getSimCountry() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm == null ? null : tm.getSimCountryIso();
        return country == null ? "" : country;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public int getOsVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * The firmware build string.
     */
    public String getFlVersion() {
        return Build.DISPLAY;
    }

    public String getCpuAbi() {
        return Build.CPU_ABI;
    }

    public static boolean isAndroidOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
