/*
 * Converts an ad's paid-event value into a FirebaseAnalytics "ad_paid_event"; the activity is used
 * only to get the analytics instance.
 */
package adsupport;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdValue;
import com.google.firebase.analytics.FirebaseAnalytics;

/** Logs the revenue an ad reports (its paid event) to the analytics. */
public final class AdEventTracker {

    public static void track(Activity activity, AdValue value) {
        // A null activity or value drops the event without any log.
        if (activity == null || value == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Converts micros to currency units in double arithmetic, so 2,500,000 micros logs 2.5.
        bundle.putDouble("value", value.getValueMicros() / 1_000_000.0);
        bundle.putString("currency", value.getCurrencyCode());
        bundle.putInt("precision", value.getPrecisionType());
        FirebaseAnalytics.getInstance(activity).logEvent("ad_paid_event", bundle);
    }
}
