/*
 * Decides when the ad scene config is due and fetches it. shouldFetch compares the time stored
 * under s_get_time in PrefsStore with the interval from ConfigApplier. fetchConfig then loads the
 * app and slot ids, requests the config, stores a compressed copy of the reply and resets the
 * scene settings. It then hands the sconfig object to ConfigApplier. A failure sets the
 * network-error flag in AppSettings, which lets shouldFetch retry sooner.
 */
package ads.config;

import android.content.Context;
import android.text.TextUtils;

import ads.sdk.request.RequestUrlBuilder;
import app.network.HttpFetcher;
import app.storage.AppSettings;
import app.util.Compressor;
import app.util.DebugLog;

import org.json.JSONObject;

public class  AdConfigFetcher {

	private final String configUrl = "http://api.adconfig.example/ads/config?";

	/**
	 * Preference key for the Base64 compressed copy of the last response body.
	 */
	private final String caDataKey = "ca_data";
	/**
	 * Preference key for the time in milliseconds when a fetch was last allowed; shouldFetch
	 * writes it before the fetch runs, not after it succeeds.
	 */
	private final String sGetTimeKey = "s_get_time";

	private static AdConfigFetcher instance;

	private Context context = null;
	private String appId = "";
	private String slotId = "";

	private AdConfigFetcher(Context mcontext) {
		context = mcontext;
	}

	/**
	 * The context passed on the first call is the one kept; later arguments are ignored.
	 */
	protected static AdConfigFetcher getInstance(Context mcontext) {
		if (instance == null) {
			instance = new AdConfigFetcher(mcontext);
		}
		return instance;
	}

	/**
	 * Fills appId and slotId from AppSettings; a false result makes fetchConfig stop before
	 * building a request.
	 */
	private boolean loadIds() {// if app has put appid & slotid yet
		try {
			appId = AppSettings.getAppId(context);
			slotId = AppSettings.getSlotId(context);

			if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(slotId)) {
				DebugLog.logIfEnabled("no appid or slotid");
				return false;
			} else {
				DebugLog.logIfEnabled("slotID " + slotId);
				DebugLog.logIfEnabled("appID " + appId);
			}
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		return true;
	}


	/**
	 * Example with the default 7200 s interval: a fetch 30 minutes ago gives 1,800,000 ms <
	 * 7,200,000 ms, so this returns false, unless the last fetch failed and 30 minutes clears the
	 * 20-minute floor. A stored time of 0 means never fetched and returns true.
	 */
	protected boolean shouldFetch() {
		long currentTime = System.currentTimeMillis();
		long lastFetchTime = PrefsStore.getLong(context, sGetTimeKey, 0);
		long nextLoginInterval = ConfigApplier.getNextLoginInterval(context);
		if (lastFetchTime != 0) {

			if (currentTime - lastFetchTime < nextLoginInterval) {
				// after a network error, retry once 20 minutes have passed
				if (AppSettings.isLastNetErr(context)
						&& (currentTime - lastFetchTime) >= 20 * 60 * 1000) {
					PrefsStore.putLong(context, sGetTimeKey, System.currentTimeMillis());
					return true;
				} else {
					return false;
				}
			}
		}
		// Storing the time here, before the fetch runs, makes later calls within the interval
		// return false.
		PrefsStore.putLong(context, sGetTimeKey, System.currentTimeMillis());
		return true;
	}

	/**
	 * Synchronized on the shared instance, so overlapping calls run one after another over the
	 * shared ids.
	 */
	protected synchronized void fetchConfig() {
		try {
			if (!loadIds()) {
				return ;
			}

			StringBuffer url = new StringBuffer();
			String params = RequestUrlBuilder.buildRequestUrl(context, slotId,
					appId, 0);
			
			
			url.append("http://api.adconfig.example").append("/ads/config?")
					.append(params);
			
			DebugLog.logIfEnabled("sconfig url = " + url.toString());
			HttpFetcher fetcher = new HttpFetcher();
			String respContent = fetcher.fetchString(url.toString());
			// Only the stored copy is compressed; the raw body is still what gets parsed below.
			String compressedData = Compressor.compressToBase64(respContent);
			PrefsStore.putString(context, caDataKey, compressedData);

			DebugLog.logIfEnabled("over get data");
			// Resetting first means a response without an sconfig object, which applyConfig skips,
			// still leaves every scene setting at -1.
			ConfigApplier.resetSettings(context);// only a fetched config replaces the last one
			onConfigResponse(respContent);

			// Cleared only when every step above finishes without throwing; any exception sets the
			// flag instead.
			AppSettings.setLastNetErr(context, false);
		} catch (Exception e) {
			DebugLog.logException(e);
			AppSettings.setLastNetErr(context, true);
		}
	}

	private void onConfigResponse(String json) {

		parseSConfig(json, false);
	}

	/**
	 * An empty body or invalid JSON returns before applyConfig, leaving the values that
	 * resetSettings wrote.
	 */
	private void parseSConfig(String json, boolean isLocal) {
		if (TextUtils.isEmpty(json)) {
			return;
		}
		if (TextUtils.isEmpty(slotId)) {// ids not loaded yet
			appId = AppSettings.getAppId(context);
			slotId = AppSettings.getSlotId(context);
		}
		try {
			JSONObject data = new JSONObject(json);
			JSONObject sconfig = data.optJSONObject("sconfig");// the scene config

			ConfigApplier.applyConfig(context,sconfig);

		} catch (Exception e) {
			DebugLog.logException(e);
		}
	}

}
