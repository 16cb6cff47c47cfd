/*
 * Sets up the SDK and reads stored switch values. init hands its work to BackgroundExecutor, so it
 * returns before the ids are stored and AdManager is refreshed. The switch getters read
 * AppSettings directly, so a read made right after init is not ordered after that task.
 * dispatchIntent sends an intent to the AdsReceiverManager singleton, the same path UReceiver
 * uses.
 */
package com.mironex.adsdk.api;

import android.content.Context;
import android.content.Intent;

import com.mironex.supergenius.utils.BackgroundExecutor;
import app.storage.AppSettings;
import app.util.AppUtils;
import ads.sdk.core.AdManager;
import ads.sdk.core.SlotCache;
import com.mironex.adsdk.receiver.AdsReceiverManager;

/**
 * Setup and read-only state access for the SDK. Each get...Switch reads one stored remote switch,
 * and AdsFacade offers the same getters.
 */
public class AdsController {

    /**
     * Parameters come as context, appId, slotId. AdsFacade.init takes slotId before appId and
     * reorders them when it calls this method.
     */
    public void init(Context context, String appId, String slotId) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Both ids are saved before SlotCache and AdManager run. Once this task has run,
                // the unlock check in AdsReceiverManager finds both ids and can refresh state.
                AppSettings.setSlotId(context, slotId);
                AppSettings.setAppId(context, appId);

                SlotCache.getInstance(context).saveSlotApp(slotId, appId);
                AdManager.getInstance(context).refreshState();
                AdManager.getInstance(context).ensureReceiver();
                AppUtils.initState(context);
            }
        });
    }

    public int getLockscreenSwitch(Context context) {
        return AppSettings.getSgLockscreen(context);
    }

    public int getNetStateSwitch(Context context) {
        return AppSettings.getSgNetState(context);
    }

    public int getNormalSwitch(Context context) {
        return AppSettings.getSgNormal(context);
    }

    public int getNotiSwitch(Context context) {
        return AppSettings.getSgNoti(context);
    }

    public int getUnlockSwitch(Context context) {
        return AppSettings.getSgUnlock(context);
    }

    public int getChargeSwitch(Context context) {
        return AppSettings.getSgCharge(context);
    }

    public void dispatchIntent(Context context, Intent intent) {
        AdsReceiverManager.getInstance(context).handleIntent(intent);
    }
}
