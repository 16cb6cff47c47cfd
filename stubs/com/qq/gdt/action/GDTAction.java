// Stand-in for the GDT action-tracking SDK: init does nothing.
package com.qq.gdt.action;

import android.content.Context;

public class GDTAction {
    public static void init(Context context, String appId, String appKey, String channel) {
    }
}
