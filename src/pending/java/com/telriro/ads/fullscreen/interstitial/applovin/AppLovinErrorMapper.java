/*
 * Translates an AppLovin MaxError into the app's AdError2 types by its numeric code.
 */
package com.telriro.ads.fullscreen.interstitial.applovin;

import com.applovin.mediation.MaxError;

import com.telriro.ads.AdError2;

public final class AppLovinErrorMapper {

    /**
     * Maps the code of an AppLovin error to an {@link AdError2}.
     * */
    public static final AdError2 toAdError(MaxError error) {
        // Most known codes return a shared INSTANCE object; e.g. 204 yields
        // NoAdAvailable.INSTANCE.
        switch (error.getCode()) {
            case -1: return AdError2.Unspecified.INSTANCE;
            case 204: return AdError2.NoAdAvailable.INSTANCE;
            case -1000: return AdError2.Timeout.INSTANCE;
            case -1001: return AdError2.BadRequest.INSTANCE;
            case -1009: return AdError2.NoInternet.INSTANCE;
            case -23: return AdError2.RequestInProgress.INSTANCE;
            // Only code -5001 keeps the SDK message, wrapped in a new AdLoadError with a null
            // second argument.
            case -5001: return new AdError2.AdLoadError(error.getMessage(), null);
            case -24: return AdError2.NoContent.INSTANCE;
            // Any other code, such as 500, yields a new UnknownError that carries the code.
            default: return new AdError2.UnknownError(error.getCode());
        }
    }
}
