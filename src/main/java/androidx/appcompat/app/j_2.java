/*
 * Three unrelated static helpers with no shared state: finishing a string, closing one group while
 * a list of groups is built, and sending an analytics event whose values are all strings.
 */
package androidx.appcompat.app;

import android.os.Bundle;

import com.telriro.premiumhelper.PremiumHelper;

import java.util.ArrayList;
import java.util.Map;

/**
 * Helpers the shrinker left under this name.
 */
public final class j_2 {
    /**
     * Appends the flag and the suffix, and gives the text.
     */
    public static String c(StringBuilder builder, boolean flag, String suffix) {
        // append(boolean) writes "true" or "false", so a builder holding "a=" with true and ")"
        // gives "a=true)".
        builder.append(flag);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Adds the finished group to the list of layouts and gives a new list for the next group's
     * polygons.
     */
    public static ArrayList d(ArrayList shapes, Object group) {
        // The result is always a new, empty list; the caller builds the next group into it while
        // shapes holds the finished one.
        shapes.add(group);
        return new ArrayList();
    }

    /**
     * Sends the analytics event with its extras and parameters (a parameter wins over an extra of
     * the same key) through the premium helper's analytics.
     */
    public static void f(String name, Map<String, ?> params, Map<String, ?> extras) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, ?> entry : extras.entrySet()) {
            // String.valueOf turns every value into text, and a null into "null", so numbers reach
            // the analytics as strings.
            bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        PremiumHelper.getInstance().getAnalytics().logEvent(name, bundle);
    }
}
