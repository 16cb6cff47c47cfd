package com.mironex.adsdk.api;

import android.content.Context;
import android.content.Intent;

/**
 * Static entry points that each create a throwaway AdsController. AdsController keeps no fields,
 * so nothing carries over between calls.
 */
public class AdsFacade {
    /**
     * Argument order differs from AdsController.init, which takes appId before slotId. The swap
     * below maps them correctly.
     */
    public static void init(Context context, String slotId, String appId) {
        AdsController adsController = new AdsController();
        adsController.init(context, appId, slotId);
    }

    public static int getSdkValue0(Context context) {
        return new AdsController().getSdkValue0(context);
    }

    public static int getSdkValue1(Context context) {
        return new AdsController().getSdkValue1(context);
    }

    public static int getSdkValue2(Context context) {
        return new AdsController().getSdkValue2(context);
    }

    public static int getSdkValue3(Context context) {
        return new AdsController().getSdkValue3(context);
    }

    public static int getSdkValue4(Context context) {
        return new AdsController().getSdkValue4(context);
    }

    public static int getSdkValue5(Context context) {
        return new AdsController().getSdkValue5(context);
    }

    public static void dispatchIntent(Context context, Intent intent) {
        new AdsController().dispatchIntent(context, intent);
    }
}
