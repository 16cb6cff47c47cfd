package com.mironex.supergenius.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import com.mironex.supergenius.notification.ResidentNotifier;
import com.mironex.supergenius.receiver.Receiver;
import com.mironex.supergenius.receiver.ScreenReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class KeepServiceTest {

    static int registered(Application app, Class<?> type) {
        int n = 0;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (type.isInstance(w.getBroadcastReceiver())) n++;
        }
        return n;
    }

    @Test
    public void appStartRunsTheServiceInForegroundAndItsReceiversOutliveTheNotifierRestart() {
        Application app = RuntimeEnvironment.getApplication();
        // The notifier is a per-process singleton: let it be made for this test's application.
        ReflectionHelpers.setStaticField(ResidentNotifier.class, "instance", null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(KeepService.class.getName(), started.getComponent().getClassName());

        ServiceController<KeepService> service = Robolectric.buildService(KeepService.class, started)
                .create().startCommand(0, 1);
        assertEquals(50001, shadowOf(service.get()).getLastForegroundNotificationId());
        assertEquals(2, registered(app, Receiver.class));
        assertEquals(1, registered(app, ScreenReceiver.class));
        for (String action : new String[]{Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF}) {
            assertEquals(2, shadowOf(app).getReceiversForIntent(new Intent(action)).size());
        }

        // A new battery temperature makes ResidentNotifier call onDestroy and start the service again.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 372));
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        Intent restart = shadowOf(app).getNextStartedService();
        assertEquals(KeepService.class.getName(), restart.getComponent().getClassName());
        service.withIntent(restart).startCommand(0, 2);
        assertFalse(shadowOf(service.get()).isForegroundStopped());
        assertEquals(2, registered(app, Receiver.class));
        assertEquals(1, registered(app, ScreenReceiver.class));
    }
}
