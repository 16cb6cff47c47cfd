package com.mironex.supergenius.adhelper;

/**
 * Pairs by index: IDs 22 and 23 every 30 s, ID 24 every 15 s.
 */
public class ExtraUninsAds {
    /*固定广告位*/
    public static final String[] unitIds = {
            "YOUR_PLACEMENT_ID_22",
            "YOUR_PLACEMENT_ID_23",
            "YOUR_PLACEMENT_ID_24",
    };


    /*广告刷新间隔*/
    public static final long[] reloadTimes = new long[]{
            30L * 1000,
            30L * 1000,
            15L * 1000,
    };
}
