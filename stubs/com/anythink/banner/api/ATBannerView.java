// Stand-in for the ad SDK's banner view: it never serves.
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class ATBannerView extends FrameLayout {
    private a_2 listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setUnitId(String unitId) {
    }

    public void setBannerAdListener(a_2 listener) {
        this.listener = listener;
    }

    /** Load: reports failure. */
    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.b(new c.b.c.b.j());
            }
        });
    }
}
