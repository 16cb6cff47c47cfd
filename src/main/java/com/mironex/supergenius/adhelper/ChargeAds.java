package com.mironex.supergenius.adhelper;

/**
 * Pairs by index: IDs 26 and 27 every 30 s, ID 28 every 15 s.
 */
public class ChargeAds {
    /*固定广告位*/
    public static final String[] unitIds = {
            "YOUR_PLACEMENT_ID_26",
            "YOUR_PLACEMENT_ID_27",
            "YOUR_PLACEMENT_ID_28",
    };


    /*广告刷新间隔*/
    public static final long[] reloadTimes = new long[]{
            30L * 1000,
            30L * 1000,
            15L * 1000,
    };
}
