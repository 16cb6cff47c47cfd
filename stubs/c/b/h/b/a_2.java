// Stand-in for the ad SDK's splash ad: it never serves and reports no ad at once.
package c.b.h.b;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class a_2 {
    public a_2(Activity activity, ViewGroup container, String unitId, final b_2 listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(new c.b.c.b.j());
            }
        });
    }

    /** Destroy. */
    public void a() {
    }
}
