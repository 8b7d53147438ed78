/*
 * Returns a query fragment that starts with an ampersand, so it must follow a parameter already in
 * the link; the percent-encoded equals sign keeps utm_source and the package name together as the
 * single referrer value.
 */
package com.toolkit.promo;

import android.content.Context;

/** The Play Store referrer the promotion links carry: this app's package as the source. */
public final class MarketUtils {
    public static String getReferrer(Context context) {
        return "&referrer=utm_source%3D" + context.getPackageName();
    }
}
