package com.mironex.supergenius.adhelper;

/**
 * Holds IDs only; unlike the other slot configs, it has no intervals array.
 */
public class OneSlotIdOnlyConfig {
    /*固定广告位*/
    public static final String[] adUnitIds = {
            "YOUR_PLACEMENT_ID_36",
    };
}
