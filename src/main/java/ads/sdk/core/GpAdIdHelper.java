/*
 * Keeps the advertising ID in preferences under gp_adid: a read returns the stored value at once
 * and, when it is empty, starts a fetch on a new thread so that a later read finds it.
 */
package ads.sdk.core;

import android.content.Context;

import ads.config.PrefsStore;
import app.util.DebugLog;

/**
 * 异步拉取 Google Play 的 Advertising ID，用于广告请求。
 */
public class GpAdIdHelper {

    /** 读取本地缓存，如果为空则异步拉取 Google Advertising ID */
    public static String getCachedGpAdId(final Context ctx) {
        String gp = "";
        try {
            gp = PrefsStore.getString(ctx, "gp_adid", "");
            if (gp.equals("")) {
                // Each call that sees an empty value starts its own thread, and this call still
                // returns the empty string.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                       fetchGpAdId(ctx);
                    }
                }).start();
            }
        } catch (Exception ignored) {
            DebugLog.logIfEnabled("get gp_ad_id failed");
        }
        return gp;
    }

    public static String fetchGpAdId(Context ctx) {
        try {
            String adId = GpAdIdClient.getInstance(ctx).getAdId();
            PrefsStore.putString(ctx, "gp_adid", adId);
            return adId;
        } catch (Exception e) {
            DebugLog.logIfEnabled("Gp connect failed");
            // On failure nothing is stored, so the next read starts another fetch.
            return "";
        }
    }
}
