/*
 * Persists slot-to-app mappings as a JSON array of "slot|app" strings in preferences under
 * slotId_appId_Array, keeping only the first app recorded for each slot. Building the singleton
 * also makes sure AdManager's broadcast receiver is registered.
 */
package ads.sdk.core;

import android.content.Context;
import android.text.TextUtils;

import ads.config.PrefsStore;
import app.util.AppUtils;
import app.util.DebugLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class SlotCache {
    private static final Map<String, String> slotApps = new HashMap<>();
    private static final Map<String, String> appCache = new HashMap<>();
    private static SlotCache instance;
    private final String slotKey = "slotId_appId_Array";
    private Context appContext;

    private SlotCache(Context ctx) {
        appContext = ctx;
        // 确保广播监听器已注册
        AdManager.getInstance(ctx).ensureReceiver();
    }

    public static SlotCache getInstance(Context ctx) {
        if (instance == null) {
            instance = new SlotCache(ctx);
        }
        return instance;
    }

    /** 记录广告位与应用映射 */
    public void saveSlotApp(String slotId, String appId) {
        try {
            slotId = AppUtils.escape(slotId);
            appId = AppUtils.escape(appId);
            boolean contains = false;
            JSONArray cached = loadSlotArray();
            if (cached != null) {
                for (int i = 0; i < cached.length(); i++) {
                    String item = cached.get(i).toString();
                    String[] parts = AppUtils.splitEntry(item);
                    if (parts != null && parts.length > 0) {
                        // Matches on the slot part only: if the stored array is ["a|x"] and the
                        // escaped ids are a and y, nothing changes; with b and y it becomes
                        // ["a|x","b|y"].
                        if (slotId.equals(parts[0])) {
                            contains = true;
                            break;
                        }
                    }
                }
            } else {
                // A missing value and an unparsable one both start a fresh array, so a corrupt
                // stored value is overwritten with just the new mapping.
                cached = new JSONArray();
            }
            if (!contains) {
                String mapping = slotId + "|" + appId;
                cached.put(mapping);
                // Preferences are written only when a new slot is added.
                PrefsStore.putString(appContext, slotKey, cached.toString());
            }
        } catch (Exception ex) {
            DebugLog.logException(ex);
        }
    }

    private JSONArray loadSlotArray() {
        try {
            String json = PrefsStore.getString(appContext, slotKey, "");
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            return new JSONArray(json);
        } catch (Exception ex) {
            DebugLog.logException(ex);
            return null;
        }
    }
}
