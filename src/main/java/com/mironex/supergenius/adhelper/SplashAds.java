package com.mironex.supergenius.adhelper;

/**
 * Holds IDs only; unlike the other slot configs, it has no reloadTimes array.
 */
public class SplashAds {
    /*固定广告位*/
    public static final String[] unitIds = {
            "YOUR_PLACEMENT_ID_36",
    };
}
