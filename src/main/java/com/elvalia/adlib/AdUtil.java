package com.elvalia.adlib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdValue;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;

import appstate.AppStateUtils;

/** The old ad helpers' shared rules. */
public final class AdUtil {

    /** The promotions of the maker's other apps are shown to users who have not bought pro. */
    public static boolean isPromoEnabled(Context context) {
        return !AppStateUtils.INSTANCE.isPro(context);
    }

    /** Today's row of the day-test tables: 0 on Sunday to 6 on Saturday. */
    public static int getDayIndex(AdMobDayGroup group) {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    /** The day-test group an install is put in (kept in its preferences); 0 is none yet. */
    public enum AdMobDayGroup {
        NOT_SET(0), GROUP_A(1), GROUP_B(2), GROUP_C(3);

        private final int value;

        AdMobDayGroup(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static AdMobDayGroup fromValue(int value) {
            for (AdMobDayGroup group : values()) {
                if (group.value == value) {
                    return group;
                }
            }
            return NOT_SET;
        }
    }

    /** How long, in half seconds, touches on a Facebook-served native ad are held back (default 10). */
    public static int getFanTimeout(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("fan_timeout", 10);
    }

    /**
     * The native ad floors the remote config picked, as indexes of AdNative's price list (kept in
     * the preferences as "native_order", comma-separated); empty when none was picked.
     */
    public static int[] getRemoteNativeOrder(Context context) {
        String order = PreferenceManager.getDefaultSharedPreferences(context).getString("native_order", "");
        if (order.trim().isEmpty()) {
            return new int[0];
        }
        String[] parts = order.split(",");
        int[] indexes = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            indexes[i] = Integer.parseInt(parts[i].trim());
        }
        return indexes;
    }

    public static void reportAdClick(Activity activity, String format, String adUnitId, String mediator, AdValue value) {
        Bundle bundle = new Bundle();
        bundle.putString("format", format);
        bundle.putString("ad_unit", adUnitId);
        bundle.putString("mediator", mediator);
        bundle.putLong("value_micros", value == null ? 0L : value.getValueMicros());
        log(activity, "ad_paid", bundle);
    }

    public static void reportImpression(Activity activity, String format, float price, String screen, int priority,
                                        String mediator, long time) {
        Bundle bundle = adBundle(format, price, screen, priority, mediator);
        bundle.putLong("time", time);
        log(activity, "ad_impression", bundle);
    }

    public static void reportLoad(Activity activity, String format, float price, String screen, int priority,
                                  long loadTime, String mediator) {
        Bundle bundle = adBundle(format, price, screen, priority, mediator);
        bundle.putLong("load_time", loadTime);
        log(activity, "ad_load", bundle);
    }

    private static Bundle adBundle(String format, float price, String screen, int priority, String mediator) {
        Bundle bundle = new Bundle();
        bundle.putString("format", format);
        bundle.putFloat("price", price);
        bundle.putString("screen", screen);
        bundle.putInt("priority", priority);
        bundle.putString("mediator", mediator);
        return bundle;
    }

    private static void log(Activity activity, String event, Bundle bundle) {
        if (activity != null) {
            FirebaseAnalytics.getInstance(activity).logEvent(event, bundle);
        }
    }

    /** One native ad unit: its id's string resource and its price floor. */
    public static class AdUnit {
        public final int adUnitResId;
        public final float price;

        public AdUnit(int adUnitResId, float price) {
            this.adUnitResId = adUnitResId;
            this.price = price;
        }
    }
}
