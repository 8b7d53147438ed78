/*
 * Specialises the fullscreen ad provider for interstitials, fixing the callback type to
 * AdRequestCallback and returning a fixed tag as its ad tag.
 */
package com.telriro.ads.fullscreen.interstitial;

import com.telriro.ads.AdRequestCallback;
import com.telriro.ads.fullscreen.FullscreenAdProvider;

import m10.d_2;

public abstract class BaseInterstitialManager<AdType> extends FullscreenAdProvider<AdType, AdRequestCallback> {

    public final String TAG = "[InterstitialManager]";

    public BaseInterstitialManager(d_2 scope) {
        super(scope);
    }

    @Override
    public final String getAdTag() {
        return TAG;
    }

}
