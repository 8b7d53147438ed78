/*
 * Sends one Firebase select_content event that names the saved background, worked out from the
 * background paint. No shader means a plain colour, a LinearGradient means a gradient, and any
 * other shader means the helper's last pick.
 */
package com.toolkit.pattern;

import android.app.Activity;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Logs the background a picture is saved with, when it is the pattern background. */
public final class PatternAnalytics {

    public static void logEvents(Activity activity, FirebaseAnalytics analytics, PatternHelper helper,
                                 Paint backgroundPaint, String prefix, boolean patternMode) {
        // Nothing is logged outside pattern mode or without a paint.
        if (!patternMode || backgroundPaint == null) {
            return;
        }
        String itemId;
        if (backgroundPaint.getShader() == null) {
            // The mask drops alpha and %06X pads to six hex digits, so 0xFF123456 logs as "color
            // #123456".
            itemId = String.format("color #%06X", backgroundPaint.getColor() & 0xFFFFFF);
        } else if (backgroundPaint.getShader() instanceof LinearGradient) {
            itemId = "gradient";
        } else {
            itemId = helper != null ? helper.lastSelection : "pattern";
        }
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, prefix + "_pattern");
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
}
