package app.util;

import android.content.Context;
import android.net.ConnectivityManager;

import com.mironex.supergenius.utils.NetworkUtils;

public class NetworkTypeHelper {

    /**
     * "wifi", "mobile" or "none".
     */
    public static String getNetworkType(Context context) {
        int type = NetworkUtils.getNetworkType(context);
        if (type == -1) {
            return "none";
        }
        return type == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
