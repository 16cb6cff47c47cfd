/*
 * Static entry points. Each one builds a new AdsController and forwards to it. AdsController has
 * no fields, so nothing carries over between calls.
 */
package com.mironex.adsdk.api;

import android.content.Context;
import android.content.Intent;

public class AdsFacade {
    /**
     * slotId comes before appId here but is passed as appId, slotId to match AdsController.init.
     * Swapping the arguments stores each id under the other's key.
     */
    public static void init(Context context, String slotId, String appId) {
        new AdsController().init(context, appId, slotId);
    }

    public static int getChargeSwitch(Context context) {
        return new AdsController().getChargeSwitch(context);
    }

    public static int getLockscreenSwitch(Context context) {
        return new AdsController().getLockscreenSwitch(context);
    }

    public static int getNetStateSwitch(Context context) {
        return new AdsController().getNetStateSwitch(context);
    }

    public static int getNormalSwitch(Context context) {
        return new AdsController().getNormalSwitch(context);
    }

    public static int getNotiSwitch(Context context) {
        return new AdsController().getNotiSwitch(context);
    }

    public static int getUnlockSwitch(Context context) {
        return new AdsController().getUnlockSwitch(context);
    }

    public static void dispatchIntent(Context context, Intent intent) {
        new AdsController().dispatchIntent(context, intent);
    }
}
