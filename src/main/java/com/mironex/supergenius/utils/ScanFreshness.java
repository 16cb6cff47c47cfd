/*
 * Keeps two kinds of timestamps in ConfigPrefs: the first-launch time, written only once, and
 * per-page scan times. The scan times are read to decide whether a page was scanned within the
 * last ten minutes.
 */
package com.mironex.supergenius.utils;

import android.content.Context;
import android.text.TextUtils;

import com.mironex.supergenius.adhelper.AdValues;
import com.mironex.supergenius.constants.AppConstants;

/**
 * 首次启动时间与扫描时间的记录判断
 */

public class ScanFreshness {

    //记录首次进入app的时间戳
    public static void recordFirstLaunch(Context context) {
        try {
            long firstTime = ConfigPrefs.getLong(context, "ec_c_first_time");
            // getLong gives 0 for a missing key, so only the first call stores the current time
            // and later calls keep it.
            if (firstTime <= 0) {
                ConfigPrefs.saveLong(context, "ec_c_first_time", System.currentTimeMillis());
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    //判断是否在指定时间内扫描过
    public static boolean isRecentlyScanned(Context context, AdValues.PAGES page) {
        try {
            String key = "";
            long time = 0;
            // Each known page reads its own stored key; any other page leaves the key empty.
            switch (page) {
                case BOOST:
                    key = AppConstants.BOOST_AD_TIME;
                    time = ConfigPrefs.getLong(context, key); //加速页时间戳
                    break;
                case JUNK:
                    key = AppConstants.JUNK_AD_TIME;
                    time = ConfigPrefs.getLong(context, key);
                    break;
                case BATTERY:
                    key = AppConstants.BATTERY_AD_TIME;
                    time = ConfigPrefs.getLong(context, key);
                    break;
                case CPU:
                    key = AppConstants.CPU_AD_TIME;
                    time = ConfigPrefs.getLong(context, key);
                    break;
                default:
                    break;
            }

            // Unknown pages always count as not recently scanned.
            if (TextUtils.isEmpty(key)) return false;

            //当前的时间戳 与 记录的时间戳 相差是否在10分钟以内
            long elapsed = System.currentTimeMillis() - time; //时间差为多少
            // Ten minutes is 600,000 ms. A time saved 5 minutes ago gives elapsed 300,000, so
            // true; a never-saved key reads 0, so elapsed equals the current epoch millis and the
            // result is false.
            return elapsed <= 1000 * 60 * 10;

        } catch (Exception ex) {
            Logger.logException(ex);
        }
        return false;
    }
}
