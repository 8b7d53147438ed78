/*
 * Declares an empty interface with no methods for interstitial events.
 */
package com.telriro.ads.fullscreen.interstitial;

public interface InterstitialEventListener {
}
