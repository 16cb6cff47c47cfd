// Stand-in for the ad SDK's native ad event listener.
package com.anythink.nativead.api;

public interface d {
    void a(ATNativeAdView view, c.b.c.b.a_2 info);

    void b(ATNativeAdView view, c.b.c.b.a_2 info);

    void a(ATNativeAdView view);

    void b(ATNativeAdView view);

    void a(ATNativeAdView view, int progress);
}
