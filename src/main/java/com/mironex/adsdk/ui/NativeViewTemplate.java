/*
 * BaseTemplate subclass that adds only a constructor passing a null context.
 */
package com.mironex.adsdk.ui;

public class NativeViewTemplate extends BaseTemplate {
    protected NativeViewTemplate() {
        super(null);
    }
}
