// Stand-in for the ad SDK's native ad dislike listener.
package com.anythink.nativead.api;

public interface c_2 {
    void a(ATNativeAdView view, c.b.c.b.a_2 info);
}
