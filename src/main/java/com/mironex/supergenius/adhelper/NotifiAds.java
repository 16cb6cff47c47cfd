package com.mironex.supergenius.adhelper;

/**
 * Pairs by index: IDs 11 to 13 every 30 s, IDs 14 and 15 every 15 s.
 */
public class NotifiAds {
    /*固定广告位*/
    public static final String[] unitIds = {
            "YOUR_PLACEMENT_ID_11",
            "YOUR_PLACEMENT_ID_12",
            "YOUR_PLACEMENT_ID_13",
            "YOUR_PLACEMENT_ID_14",
            "YOUR_PLACEMENT_ID_15",
    };

    /*广告刷新间隔*/
    public static final long[] reloadTimes = new long[]{
            30L * 1000,
            30L * 1000,
            30L * 1000,
            15L * 1000,
            15L * 1000,
    };
}
