package com.mironex.supergenius.adhelper;

/**
 * One slot, refreshed every 30000 ms; both arrays must keep length one.
 */
public class LockAds {
    /*固定广告位*/
    public static final String[] unitIds = {
            "YOUR_PLACEMENT_ID_25",
    };


    /*广告刷新间隔*/
    public static final long[] reloadTimes = new long[]{
            30L * 1000,
    };
}
