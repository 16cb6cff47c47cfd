// Stand-in for the ad SDK's init calls: they do nothing.
package c.b.c.b;

import android.content.Context;

import java.util.Map;

public class h {
    public static void a(boolean debug) {
    }

    public static void a(Context context) {
    }

    public static void a(Map<String, Object> params) {
    }

    public static void a(Context context, String appId, String appKey) {
    }

    public static void a(String channel) {
    }
}
