// Stand-in for the ad SDK's native ad renderer interface.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

public interface b_2<T> {
    View a(Context context, int layoutType);

    void a(View view, T ad);
}
