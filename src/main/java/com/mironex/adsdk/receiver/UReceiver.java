/*
 * Broadcast receiver that passes each intent it receives to the AdsReceiverManager singleton,
 * which filters by action.
 */
package com.mironex.adsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AdsReceiverManager.getInstance(context).handleIntent(intent);
    }
}
