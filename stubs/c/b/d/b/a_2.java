// Stand-in for the ad SDK's interstitial: it never serves and is never ready.
package c.b.d.b;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class a_2 {
    private b_2 listener;

    public a_2(Context context, String unitId) {
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    /** Load: reports failure. */
    public void b() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.b(new c.b.c.b.j());
            }
        });
    }

    /** Ready to show. */
    public boolean a() {
        return false;
    }

    public void a(Activity activity) {
    }
}
