package app.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceFlags {

    /**
     * Bit 1: USB debugging is on; bit 2: the device is an emulator.
     */
    public static int computeFlags(Context context) {
        int flags = 0;
        if (Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1) {
            flags |= 1;
        }
        if (Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")) {
            flags |= 2;
        }
        return flags;
    }
}
