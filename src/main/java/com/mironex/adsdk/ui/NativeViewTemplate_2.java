/*
 * BaseTemplate subclass that adds only a constructor passing a null context.
 */
package com.mironex.adsdk.ui;

public class NativeViewTemplate_2 extends BaseTemplate {
    protected NativeViewTemplate_2() {
        super(null);
    }
}
