// Stand-in for the ad SDK's native ad content; the stand-in never serves one.
package c.b.f.c.b;

import android.view.View;

public class a_2 {
    public boolean isNativeExpress() { return false; }
    public View getAdMediaView(Object... args) { return null; }
    public View getAdIconView() { return null; }
    public String getIconImageUrl() { return null; }
    public String getAdChoiceIconUrl() { return null; }
    public String getMainImageUrl() { return null; }
    public String getAdFrom() { return null; }
    public String getTitle() { return null; }
    public String getDescriptionText() { return null; }
    public String getCallToActionText() { return null; }
}
