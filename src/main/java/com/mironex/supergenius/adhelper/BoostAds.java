package com.mironex.supergenius.adhelper;

/**
 * Pairs by index: IDs 16 and 17 every 30 s, ID 18 every 15 s.
 */
public class BoostAds {
    /*固定广告位*/
    public static final String[] unitIds = {
            "YOUR_PLACEMENT_ID_16",
            "YOUR_PLACEMENT_ID_17",
            "YOUR_PLACEMENT_ID_18",
    };

    /*广告刷新间隔*/
    public static final long[] reloadTimes = new long[]{
            30L * 1000,
            30L * 1000,
            15L * 1000,
    };
}
