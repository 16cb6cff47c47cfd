/*
 * Percent-encodes a string as UTF-8 form data; null or empty input is returned unchanged, and so
 * is the input when encoding throws.
 */
package ads.config;

import android.text.TextUtils;

import app.util.DebugLog;

import java.net.URLEncoder;

public class UrlUtils {

    public static String urlEncode(String url) {
    	try {
    		
    		if (!TextUtils.isEmpty(url)) {
                url = URLEncoder.encode(url, "utf-8");
            }
		} catch (Exception e) {
			DebugLog.logException(e);
		}
        return url;
    }
}
