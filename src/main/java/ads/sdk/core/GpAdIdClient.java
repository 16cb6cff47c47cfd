package ads.sdk.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import ads.identifier.aidl.AdIdServiceStub;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the advertising id from the Play-services id service: binds it, asks it through
 * AdIdServiceStub, unbinds. Without Play services getAdId throws. It waits for
 * the service, so it must not run on the main thread.
 */
public class GpAdIdClient {
    private static GpAdIdClient instance;
    private final Context context;

    private GpAdIdClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GpAdIdClient getInstance(Context context) {
        if (instance == null) {
            instance = new GpAdIdClient(context);
        }
        return instance;
    }

    public String getAdId() throws Exception {
        // Throws at once when Play services is not installed.
        context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
        final BlockingQueue<IBinder> binders = new LinkedBlockingQueue<>();
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service != null) {
                    binders.offer(service);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("advertising id service not found");
        }
        try {
            IBinder binder = binders.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                throw new IOException("advertising id service did not connect");
            }
            return AdIdServiceStub.asInterface(binder).getId();
        } finally {
            context.unbindService(connection);
        }
    }
}
