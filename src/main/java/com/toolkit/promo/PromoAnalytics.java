/*
 * Each public method fixes an app name and passes it to logClick, so every tap becomes one
 * SELECT_CONTENT event with content type promo_click.
 */
package com.toolkit.promo;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Logs the taps on the promoted apps' buttons. */
public final class PromoAnalytics {

    public static void logEraserClick(FirebaseAnalytics analytics) {
        logClick(analytics, "eraser");
    }

    public static void logArtClick(FirebaseAnalytics analytics) {
        logClick(analytics, "art");
    }

    /**
     * The events differ only in their ITEM_ID, eraser or art, which is how the two promoted apps
     * are told apart.
     */
    private static void logClick(FirebaseAnalytics analytics, String app) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "promo_click");
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, app);
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
}
