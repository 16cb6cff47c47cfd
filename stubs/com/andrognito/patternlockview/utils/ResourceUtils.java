// Working replacement for the pattern lock view's resource helper: a dimension resource in pixels.
package com.andrognito.patternlockview.utils;

import android.content.Context;

public class ResourceUtils {
    /** A dimension resource in pixels. */
    public static float getDimensionInPx(Context context, int dimenRes) {
        return context.getResources().getDimension(dimenRes);
    }
}
