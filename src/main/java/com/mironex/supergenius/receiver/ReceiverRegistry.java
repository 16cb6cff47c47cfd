package com.mironex.supergenius.receiver;

import android.content.Context;
import android.content.Intent;

import com.mironex.supergenius.utils.Logger;

/**
 * Opens the pop-up pages of the receivers. They start from the background, so each page gets a
 * task of its own.
 */
public class ReceiverRegistry {

    public static void openPage(Context context, Intent intent) {
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
