// Stand-in for an SDK init call: it does nothing.
package c.e.g;

import android.content.Context;

public class a_2 {
    public static void a(Context context) {
    }
}
