/*
 * Wraps Firebase Analytics: each call copies the event's parameters into a Bundle of strings and
 * logs it under the given name.
 */
package com.elvalia.analyticslib;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

/**
 * In no file; written from ExitAdProvider: sends an event with its parameters to the analytics
 * service.
 */
public final class Analytics {

    private final Context context;

    private Analytics(Context context) {
        // Keeping the application context stops this object from holding an activity.
        this.context = context.getApplicationContext();
    }

    public static Analytics getInstance(Context context) {
        // Returns a new wrapper on every call; no instance is cached.
        return new Analytics(context);
    }

    public void logEvent(String name, EventParams params) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // String.valueOf turns every value into text, so numbers are logged as strings and a
            // null value as "null".
            bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        FirebaseAnalytics.getInstance(context).logEvent(name, bundle);
    }
}
