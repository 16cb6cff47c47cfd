// Stand-in for one ad network's native ad content; the stand-in never serves one.
package com.anythink.network.toutiao;

public class TTATNativeAd extends c.b.f.c.b.a_2 {
}
