/*
 * Static helpers shared by the ad code: switches read from app state and preferences, today's
 * index into the day tables, and Firebase Analytics events built from bundles. Every report goes
 * through log, which drops it when the activity is null. The impression and load reports share one
 * bundle layout from adBundle.
 */
package com.elvalia.adlib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdValue;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;
import java.util.List;

import appstate.AppStateUtils;
import com.elvalia.adlib.formats.banner.controller.AdMobDayGroup;

/**
 * In no file; written from its callers (ExitAdProvider and the old ad helpers AdBanner, AdNative):
 * the shared rules of the ads.
 */
public final class AdUtil {

    /** The promotions of the maker's other apps are shown to users who have not bought pro. */
    public static boolean isPromoEnabled(Context context) {
        // Read from AppStateUtils on every call, so a purchase counts from the next check on.
        return !AppStateUtils.INSTANCE.isPro(context);
    }

    /** Today's row of the day-test tables: 0 on Sunday to 6 on Saturday. */
    public static int getDayIndex(AdMobDayGroup group) {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday) and SUNDAY is 1, so Wednesday, which is
        // 4, gives 3.
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    /** How long, in half seconds, touches on a Facebook-served native ad are held back (default 10). */
    public static int getFanTimeout(Context context) {
        // Read fresh from the default preferences on every call; the default of 10 half seconds is
        // five seconds.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("fan_timeout", 10);
    }

    /**
     * The native ad floors the remote config picked, as indexes of AdNative's price list (kept in
     * the preferences as "native_order", comma-separated); empty when none was picked.
     */
    public static int[] getRemoteNativeOrder(Context context) {
        // A missing key reads as "", which gives an empty array.
        String order = PreferenceManager.getDefaultSharedPreferences(context).getString("native_order", "");
        if (order.trim().isEmpty()) {
            return new int[0];
        }
        // "2, 0,5" gives {2, 0, 5}, and a trailing comma as in "1,2," is dropped by split. An
        // empty or non-numeric part, as in "1,,2", makes parseInt throw NumberFormatException.
        String[] parts = order.split(",");
        int[] indexes = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            indexes[i] = Integer.parseInt(parts[i].trim());
        }
        return indexes;
    }

    /**
     * Logged as "ad_paid" with the value in micros; a null value is logged as 0.
     */
    public static void reportAdClick(Activity activity, String format, String adUnitId, String mediator, AdValue value) {
        Bundle bundle = new Bundle();
        bundle.putString("format", format);
        bundle.putString("ad_unit", adUnitId);
        bundle.putString("mediator", mediator);
        bundle.putLong("value_micros", value == null ? 0L : value.getValueMicros());
        log(activity, "ad_paid", bundle);
    }

    /**
     * Adds the caller's time under "time" to the shared fields and logs the bundle as
     * "ad_impression".
     */
    public static void reportImpression(Activity activity, String format, float price, String screen, int priority,
                                        String mediator, long time) {
        Bundle bundle = adBundle(format, price, screen, priority, mediator);
        bundle.putLong("time", time);
        log(activity, "ad_impression", bundle);
    }

    /**
     * Adds the caller's load time under "load_time" to the shared fields and logs the bundle as
     * "ad_load".
     */
    public static void reportLoad(Activity activity, String format, float price, String screen, int priority,
                                  long loadTime, String mediator) {
        Bundle bundle = adBundle(format, price, screen, priority, mediator);
        bundle.putLong("load_time", loadTime);
        log(activity, "ad_load", bundle);
    }

    /**
     * Holds the fields common to impression and load events; a null string is stored as null in
     * the bundle.
     */
    private static Bundle adBundle(String format, float price, String screen, int priority, String mediator) {
        Bundle bundle = new Bundle();
        bundle.putString("format", format);
        bundle.putFloat("price", price);
        bundle.putString("screen", screen);
        bundle.putInt("priority", priority);
        bundle.putString("mediator", mediator);
        return bundle;
    }

    /**
     * A null activity drops the event without any error.
     */
    private static void log(Activity activity, String event, Bundle bundle) {
        if (activity != null) {
            FirebaseAnalytics.getInstance(activity).logEvent(event, bundle);
        }
    }

    /** One native ad unit: its id's string resource and its price floor. */
    public static class AdUnit {
        /**
         * This is a resource id, not the id text; it must be resolved with a Context's getString.
         */
        public final int adUnitResId;
        public final float price;

        public AdUnit(int adUnitResId, float price) {
            this.adUnitResId = adUnitResId;
            this.price = price;
        }
    }



    /**
     * Ad request events are logged only where a setting asks for it; no setting in the tree does,
     * so they are not logged.
     */
    public static boolean isAdEventLoggingEnabled(Context context) {
        return false;
    }

    /**
     * The price list from remote config, as indexes into ExitAdProvider's price steps. Remote config
     * holds no such list, so it is the active list as it stands.
     */
    public static int[] getRemoteAdIndexes(Context context) {
        // The indexes follow the order of activePrices. Whatever indexOfPrice answers for a price
        // missing from the steps is passed through unchanged.
        List<AdUnitPrice> activePrices = ExitAdProvider.activePrices;
        // An empty active list gives an empty array.
        int[] indexes = new int[activePrices.size()];
        for (int i = 0; i < indexes.length; i++) {
            indexes[i] = ExitAdProvider.indexOfPrice(activePrices.get(i));
        }
        return indexes;
    }

    /**
     * Has the same shape as AdUnit, with the resource id named adUnitId; activePrices holds this
     * type.
     */
    public static final class AdUnitPrice {
        /** The string resource that holds the ad unit id. */
        public final int adUnitId;
        public final float price;

        public AdUnitPrice(int adUnitId, float price) {
            this.adUnitId = adUnitId;
            this.price = price;
        }
    }
}
