// Working replacement for the pattern lock view's resource helper under its shrunk name.
package com.andrognito.patternlockview.f;

import android.content.Context;

public class b_2 {
    /** A dimension resource in pixels. */
    public static float b(Context context, int dimenRes) {
        return context.getResources().getDimension(dimenRes);
    }
}
