package com.mironex.supergenius.adhelper;

/**
 * Pairs by index: ID 3 every 30000 ms, ID 4 every 15000 ms.
 */
public class PersonalAds {
    /*固定广告位*/
    public static final String[] unitIds = {
            "YOUR_PLACEMENT_ID_3",
            "YOUR_PLACEMENT_ID_4",
    };

    /*广告刷新间隔*/
    public static final long[] reloadTimes = new long[]{
            30L * 1000,
            15L * 1000,
    };
}
