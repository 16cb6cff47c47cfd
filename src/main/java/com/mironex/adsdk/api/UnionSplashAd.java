/*
 * Splash ad view whose template-type setter does nothing; everything else comes from
 * UnionNativeBase.
 */
package com.mironex.adsdk.api;

public class UnionSplashAd extends UnionNativeBase {

    public void setTemplateType(int templateType) {
    }
}
