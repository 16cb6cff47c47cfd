/*
 * Lazily created singleton that handles broadcast intents. UReceiver and
 * AdsController.dispatchIntent both reach it. It ignores null intents and empty actions and logs
 * package-added events. On user-present it refreshes AdManager state when both stored ids exist.
 * Exceptions are logged, not thrown.
 */
package com.mironex.adsdk.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.storage.AppSettings;
import app.util.DebugLog;
import ads.sdk.core.AdManager;

public class AdsReceiverManager {
    private static AdsReceiverManager instance;
    private Context appContext;

    /**
     * Keeps only the application context, so the singleton holds no activity. A null context
     * leaves appContext null.
     */
    private AdsReceiverManager(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * Not synchronized. The first caller's context builds the instance; contexts passed on later
     * calls are ignored.
     */
    public static AdsReceiverManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdsReceiverManager(context);
        }
        return instance;
    }

    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        try {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            if (action.equals("android.intent.action.PACKAGE_ADDED")) {
                DebugLog.logIfEnabled("onReceive pkg add");
            } else if (action.equals("android.intent.action.USER_PRESENT")) {
                DebugLog.logIfEnabled("unlock");
                // The refresh on unlock happens only when both stored ids are non-empty.
                // Before the ids are stored, unlocks do nothing.
                String slotId = AppSettings.getSlotId(appContext);
                String appId = AppSettings.getAppId(appContext);

                if (!TextUtils.isEmpty(slotId) && !TextUtils.isEmpty(appId)) {
                    AdManager.getInstance(appContext).refreshState();
                }
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        }
    }
}
