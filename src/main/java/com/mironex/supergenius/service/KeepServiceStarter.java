package com.mironex.supergenius.service;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

import com.mironex.supergenius.utils.Logger;

/**
 * Starts KeepService, as a foreground service on API 26+. A start the system refuses is logged.
 */
public class KeepServiceStarter {

    public static void startKeepService(Context context) {
        try {
            ContextCompat.startForegroundService(context, new Intent(context, KeepService.class));
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
