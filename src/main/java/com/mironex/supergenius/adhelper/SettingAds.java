package com.mironex.supergenius.adhelper;

/**
 * Pairs by index: ID 34 every 30000 ms, ID 35 every 15000 ms.
 */
public class SettingAds {
    /*固定广告位*/
    public static final String[] unitIds = {
            "YOUR_PLACEMENT_ID_34",
            "YOUR_PLACEMENT_ID_35",
    };

    /*广告刷新间隔*/
    public static final long[] reloadTimes = new long[]{
            30L * 1000,
            15L * 1000,
    };
}
