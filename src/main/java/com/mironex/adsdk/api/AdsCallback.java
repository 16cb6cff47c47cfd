/*
 * Single-method callback that receives a result as a type string and a payload string.
 */
package com.mironex.adsdk.api;

public interface AdsCallback {
    void onResult(String type, String payload);
}
