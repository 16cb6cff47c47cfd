// Host patch, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class,
// which SDK 35's android-all does not hold, so WallpaperManager.getInstance fails without it.
// Only the member the shadow calls.
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

public final class WallpaperDescription {
    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}
