/*
 * Bundles a d_2 value and an Analytics instance into two final fields, with no behaviour of its
 * own.
 */
package com.telriro.ads.fullscreen.interstitial;

import com.telriro.premiumhelper.Analytics;

import m10.d_2;

public final class InterstitialAnalyticsHolder {

    public final d_2 scope;

    public final Analytics analytics;

    public InterstitialAnalyticsHolder(d_2 scope, Analytics analytics) {
        this.scope = scope;
        this.analytics = analytics;
    }

}
