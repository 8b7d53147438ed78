package com.telriro.ads.fullscreen.interstitial;

/**
 * Marks a screen (fragment) of the editor tools; it declares nothing.
 */
public interface l_2 {
}
