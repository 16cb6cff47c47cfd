package app.util;

import android.content.Context;
import android.content.res.Configuration;

public class DeviceType {
    private final Context context;

    public DeviceType(Context context) {
        this.context = context;
    }

    /**
     * 2 for a tablet (a large or bigger screen), 1 for a phone.
     */
    public int getDeviceTypeCode() {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 2 : 1;
    }
}
