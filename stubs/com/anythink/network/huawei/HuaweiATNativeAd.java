// Stand-in for one ad network's native ad content; the stand-in never serves one.
package com.anythink.network.huawei;

public class HuaweiATNativeAd extends c.b.f.c.b.a_2 {
}
