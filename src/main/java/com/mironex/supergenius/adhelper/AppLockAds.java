package com.mironex.supergenius.adhelper;

/**
 * Eight slots paired by index: four of ID 1 at 30 s, then four of ID 2 at 15 s.
 */
public class AppLockAds {
    /*固定广告位*/
    public static final String[] unitIds = {
            "YOUR_PLACEMENT_ID_1",
            "YOUR_PLACEMENT_ID_1",
            "YOUR_PLACEMENT_ID_1",
            "YOUR_PLACEMENT_ID_1",
            "YOUR_PLACEMENT_ID_2",
            "YOUR_PLACEMENT_ID_2",
            "YOUR_PLACEMENT_ID_2",
            "YOUR_PLACEMENT_ID_2",
    };

    /*广告刷新间隔*/
    public static final long[] reloadTimes = new long[]{
            30L * 1000,
            30L * 1000,
            30L * 1000,
            30L * 1000,
            15L * 1000,
            15L * 1000,
            15L * 1000,
            15L * 1000,
    };
}
