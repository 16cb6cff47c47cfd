/*
 * Maps the server's scene config onto AppSettings. resetSettings sets each scene value to -1.
 * applyConfig copies each field of the sconfig object, using -1 for missing scene fields and 60
 * for the click-log interval. Also turns the stored next_login_time, in seconds, into the
 * millisecond interval that AdConfigFetcher.shouldFetch checks.
 */
package ads.config;

import android.content.Context;

import app.storage.AppSettings;
import app.util.DebugLog;

import org.json.JSONObject;

public class ConfigApplier {

    /**
     * Example: the default 7200 s gives 7,200,000 ms; multiplying by 1000L does the math in long,
     * so large stored values cannot overflow int.
     */
    public static long getNextLoginInterval(Context context) {
        return PrefsStore.getInt(context, "next_login_time", 7200) * 1000L;// s
    }

    /**
     * The click-log interval is not reset here, so it keeps its last applied value until a config
     * sets it again.
     */
    public static void resetSettings(Context context) {

        AppSettings.setSgUnlock(context, -1);
        AppSettings.setSgLockscreen(context, -1);

        AppSettings.setSgNetState(context, -1);
        AppSettings.setSgCharge(context, -1);
        AppSettings.setSgHangUp(context, -1);
        AppSettings.setSgNoti(context, -1);
        AppSettings.setSgNormal(context, -1);
    }

    public static void applyConfig(Context context, JSONObject result) {

        // A null object, as when the response has no sconfig, changes nothing, so the -1 values
        // from resetSettings stay.
        if(result == null) {
            return;
        }
        try {

            int unlock_s = result.optInt("unlock", -1);
            AppSettings.setSgUnlock(context, unlock_s);

            int lockScreen_s = result.optInt("lockscreen", -1);
            AppSettings.setSgLockscreen(context, lockScreen_s);

            int net_s = result.optInt("netstate", -1);
            AppSettings.setSgNetState(context, net_s);

            int charge_s = result.optInt("charge", -1);
            AppSettings.setSgCharge(context, charge_s);

            int hangUp_s = result.optInt("call", -1);
            AppSettings.setSgHangUp(context, hangUp_s);

            int noti_s = result.optInt("noti", -1);
            AppSettings.setSgNoti(context, noti_s);

            int normal_s = result.optInt("normal", -1);
            AppSettings.setSgNormal(context, normal_s);

            // Unlike the scene fields, a missing inter falls back to 60 rather than -1.
            int inter_s = result.optInt("inter", 60);
            AppSettings.setSgClickLogInter(context, inter_s);

            DebugLog.logIfEnabled("unlock:" + unlock_s);
            DebugLog.logIfEnabled("net:" + net_s);
            DebugLog.logIfEnabled("charge:" + charge_s);
            DebugLog.logIfEnabled("call:" + hangUp_s);
            DebugLog.logIfEnabled("noti:" + noti_s);
            DebugLog.logIfEnabled("normal" + normal_s);
            DebugLog.logIfEnabled("inter:" + inter_s);

        } catch (Exception e){
            DebugLog.logException(e);
        }

    }



}
