package com.mironex.supergenius.locker.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryUtils {

    private static Intent batteryStatus(Context context) {
        return context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public static boolean isCharging(Context context) {
        Intent status = batteryStatus(context);
        int state = status == null ? -1 : status.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return state == BatteryManager.BATTERY_STATUS_CHARGING || state == BatteryManager.BATTERY_STATUS_FULL;
    }

    // 电量百分比 0..100
    public static int getBatteryPercent(Context context) {
        Intent status = batteryStatus(context);
        if (status == null) {
            return 0;
        }
        int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return scale > 0 ? level * 100 / scale : 0;
    }
}
