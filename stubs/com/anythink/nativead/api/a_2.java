// Stand-in for the ad SDK's native ad loader: it never serves.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class a_2 {
    private final e listener;

    public a_2(Context context, String unitId, e listener) {
        this.listener = listener;
    }

    /** The loaded ad: none. */
    public g a() {
        return null;
    }

    /** Load: reports failure. */
    public void c() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(new c.b.c.b.j());
            }
        });
    }
}
