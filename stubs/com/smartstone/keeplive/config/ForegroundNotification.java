// Stand-in for the keep-alive SDK's foreground notification settings: never shown.
package com.smartstone.keeplive.config;

import android.app.Notification;

public class ForegroundNotification {
    public ForegroundNotification(String title, String description, int iconRes, a_2 clickListener) {
    }

    public ForegroundNotification notification(int id, Notification notification) {
        return this;
    }
}
