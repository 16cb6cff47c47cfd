package com.mironex.supergenius.adhelper;

/**
 * Pairs by index: IDs 19 and 20 every 30 s, ID 21 every 15 s.
 */
public class ExtraInsAds {
    /*固定广告位*/
    public static final String[] unitIds = {
            "YOUR_PLACEMENT_ID_19",
            "YOUR_PLACEMENT_ID_20",
            "YOUR_PLACEMENT_ID_21",
    };

    /*广告刷新间隔*/
    public static final long[] reloadTimes = new long[]{
            30L * 1000,
            30L * 1000,
            15L * 1000,
    };
}
