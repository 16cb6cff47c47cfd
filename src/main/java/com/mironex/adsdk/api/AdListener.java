/*
 * Empty abstract listener type; the setAdListener methods shown accept it but ignore it.
 */
package com.mironex.adsdk.api;

public abstract class AdListener {
}
