// Stand-in for the keep-alive SDK's notification click callback.
package com.smartstone.keeplive.config;

import android.content.Context;
import android.content.Intent;

public interface a_2 {
    void a(Context context, Intent intent);
}
