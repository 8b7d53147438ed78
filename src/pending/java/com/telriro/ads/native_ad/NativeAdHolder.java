/*
 * Declares an object that exposes a native ad and can destroy it.
 */
package com.telriro.ads.native_ad;

public interface NativeAdHolder {
    void destroy();
    ImageFileStorage getNativeAd();
}
