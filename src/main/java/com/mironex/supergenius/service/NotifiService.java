package com.mironex.supergenius.service;

import android.app.Notification;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.mironex.supergenius.model.NotifiIngoreModel;
import com.mironex.supergenius.model.NotifiInterModel;
import com.mironex.supergenius.notification.HiddenAppsNotifier;
import com.mironex.supergenius.utils.Logger;

import org.litepal.LitePal;

/**
 * Notification cleaner: keeps each clearable notification of an app that is not on the ignore
 * list, hides it and updates the "hidden notifications" summary.
 */
public class NotifiService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        try {
            String pname = sbn.getPackageName();
            // This app's own notifications (the summary among them) and ones that cannot be
            // cancelled stay.
            if (pname.equals(getPackageName()) || !sbn.isClearable()) return;
            if (LitePal.where("pname=?", pname).find(NotifiIngoreModel.class).size() > 0) return;

            Bundle extras = sbn.getNotification().extras;
            NotifiInterModel model = new NotifiInterModel();
            model.setPname(pname);
            model.setTitle(text(extras, Notification.EXTRA_TITLE));
            model.setContent(text(extras, Notification.EXTRA_TEXT));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) model.setKey(sbn.getKey());
            model.save();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cancelNotification(sbn.getKey());
            } else {
                cancelNotification(pname, sbn.getTag(), sbn.getId());
            }
            HiddenAppsNotifier.getInstance(getApplicationContext())
                    .show(LitePal.findAll(NotifiInterModel.class));
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private static String text(Bundle extras, String key) {
        CharSequence text = extras == null ? null : extras.getCharSequence(key);
        return text == null ? "" : text.toString();
    }
}
