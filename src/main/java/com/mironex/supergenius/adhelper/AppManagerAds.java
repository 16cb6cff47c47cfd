package com.mironex.supergenius.adhelper;

/**
 * Pairs by index: ID 1 every 30000 ms, ID 2 every 15000 ms.
 */
public class AppManagerAds {
    /*固定广告位*/
    public static final String[] unitIds = {
            "YOUR_PLACEMENT_ID_1",
            "YOUR_PLACEMENT_ID_2",
    };

    /*广告刷新间隔*/
    public static final long[] reloadTimes = new long[]{
            30L * 1000,
            15L * 1000,
    };
}
