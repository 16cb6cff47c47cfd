package com.mironex.supergenius.adhelper;

/**
 * Pairs by index: IDs 5 and 6 every 30 s, ID 7 every 15 s.
 */
public class BatteryAds {
    /*固定广告位*/
    public static final String[] unitIds = {
            "YOUR_PLACEMENT_ID_5",
            "YOUR_PLACEMENT_ID_6",
            "YOUR_PLACEMENT_ID_7",
    };


    /*广告刷新间隔*/
    public static final long[] reloadTimes = new long[]{
            30L * 1000,
            30L * 1000,
            15L * 1000,
    };
}
