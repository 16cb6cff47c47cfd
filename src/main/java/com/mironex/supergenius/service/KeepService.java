package com.mironex.supergenius.service;

import android.app.Notification;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.text.TextUtils;

import com.mironex.supergenius.model.ClipBoardModel;
import com.mironex.supergenius.notification.ResidentNotifier;
import com.mironex.supergenius.receiver.Receiver;
import com.mironex.supergenius.receiver.ScreenReceiver;
import com.mironex.supergenius.utils.BackgroundExecutor;
import com.mironex.supergenius.utils.Logger;

/**
 * The app's long-running service: shows the resident notification in the foreground, keeps the
 * screen, power, package and network receivers registered and records the clipboard history.
 */
public class KeepService extends Service {

    // Same id as the keep-alive notification in BaseApplication, so both share one notification.
    private static final int NOTIFICATION_ID = 50001;
    /**
     * The receivers are registered on the application context once. ResidentNotifier calls
     * onDestroy directly and starts the service again, so they must outlive onDestroy.
     */
    private static Context receiversRegisteredOn;

    private ClipboardManager clipboardManager;
    private final ClipboardManager.OnPrimaryClipChangedListener clipListener =
            new ClipboardManager.OnPrimaryClipChangedListener() {
                @Override
                public void onPrimaryClipChanged() {
                    saveClip();
                }
            };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            ResidentNotifier notifier = ResidentNotifier.getInstance(getApplicationContext());
            notifier.setKeepService(this);
            Notification notification = notifier.buildNotification();
            if (notification != null) startForeground(NOTIFICATION_ID, notification);
        } catch (Exception e) {
            Logger.logException(e);
        }
        registerReceivers(getApplicationContext());
        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.addPrimaryClipChangedListener(clipListener);
        }
        return START_STICKY;
    }

    private static synchronized void registerReceivers(Context context) {
        if (receiversRegisteredOn == context) return;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        IntentFilter pkgFilter = new IntentFilter();
        pkgFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        pkgFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        pkgFilter.addDataScheme("package");
        // One Receiver instance for both filters, since it keeps the screen and power state.
        Receiver receiver = new Receiver();
        context.registerReceiver(receiver, filter);
        context.registerReceiver(receiver, pkgFilter);
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(new ScreenReceiver(), screenFilter);
        receiversRegisteredOn = context;
    }

    /**
     * Saves the new primary clip's text with the current time. clipBoardContent is unique, so a
     * text copied again only gets its time renewed.
     */
    private void saveClip() {
        try {
            ClipData clip = clipboardManager.getPrimaryClip();
            if (clip == null || clip.getItemCount() == 0) return;
            CharSequence text = clip.getItemAt(0).coerceToText(this);
            if (TextUtils.isEmpty(text)) return;
            final ClipBoardModel model = new ClipBoardModel();
            model.setClipBoardContent(text.toString());
            model.setClipBoardTime(System.currentTimeMillis());
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        model.saveOrUpdate("clipBoardContent=?", model.getClipBoardContent());
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Also called directly by ResidentNotifier before it restarts the service, so it leaves the
     * receivers registered; onStartCommand sets up the rest again.
     */
    @Override
    public void onDestroy() {
        try {
            stopForeground(true);
            if (clipboardManager != null) {
                clipboardManager.removePrimaryClipChangedListener(clipListener);
                clipboardManager = null;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        super.onDestroy();
    }
}
