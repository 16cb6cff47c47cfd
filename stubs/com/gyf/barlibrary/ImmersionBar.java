// Stand-in for ImmersionBar: the status bar is left as it is.
package com.gyf.barlibrary;

import android.app.Activity;

public class ImmersionBar {
    private static final ImmersionBar INSTANCE = new ImmersionBar();

    public static ImmersionBar with(Activity activity) {
        return INSTANCE;
    }

    public ImmersionBar init() {
        return this;
    }

    public void destroy() {
    }
}
