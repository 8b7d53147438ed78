/*
 * Prepares a fill and stroke paint pair for drawing vector icons.
 */
package com.applovin.impl;

import android.graphics.Paint;

/**
 * Paint helper of the vector icons.
 */
public final class IconPaintHelper {
    /**
     * Gives the stroke paint the state of the fill paint (just reset by the caller), then sets
     * anti-aliasing on the fill and the stroke paint.
     */
    public static void setUpPaints(Paint strokePaint, Paint fillPaint, boolean fillAntiAlias, boolean strokeAntiAlias) {
        // set copies every attribute, so it must run before the two anti-alias calls or it would
        // overwrite the stroke's setting.
        strokePaint.set(fillPaint);
        fillPaint.setAntiAlias(fillAntiAlias);
        strokePaint.setAntiAlias(strokeAntiAlias);
    }
}
