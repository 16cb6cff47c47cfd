// Stand-in for the ad SDK's loaded native ad; the stand-in never makes one.
package com.anythink.nativead.api;

public interface g {
    void a(d listener);

    void a(c_2 listener);

    void a(ATNativeAdView view);

    void a(ATNativeAdView view, b_2<?> renderer);

    void f(ATNativeAdView view);

    void a();
}
