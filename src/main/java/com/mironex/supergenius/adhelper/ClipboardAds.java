package com.mironex.supergenius.adhelper;

/**
 * Pairs by index: IDs 29 to 31 every 30 s, IDs 32 and 33 every 15 s.
 */
public class ClipboardAds {
    /*固定广告位*/
    public static final String[] unitIds = {
            "YOUR_PLACEMENT_ID_29",
            "YOUR_PLACEMENT_ID_30",
            "YOUR_PLACEMENT_ID_31",
            "YOUR_PLACEMENT_ID_32",
            "YOUR_PLACEMENT_ID_33",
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
