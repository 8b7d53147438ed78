/*
 * Replays DotsPagerIndicator.renderDot with the captured progress float, enabled boolean, two long
 * values and stroke width when its Compose scope recomposes.
 */
package com.evritec.composeremote.component;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.l2_2;

import common.Unit;
import functions.ItemClickListener;

public final class ProgressContentUpdater implements ItemClickListener {
    public final float progress;
    public final boolean enabled;
    public final long startColor;
    public final long endColor;
    public final float strokeWidth;
    public final int changed;

    /**
     * Fields mirror renderDot's parameter order so invoke forwards them one to one; changed keeps
     * the caller's original flags for the replay.
     */
    public ProgressContentUpdater(float progress, boolean enabled, long startColor, long endColor, float strokeWidth, int changed) {
        this.progress = progress;
        this.enabled = enabled;
        this.startColor = startColor;
        this.endColor = endColor;
        this.strokeWidth = strokeWidth;
        this.changed = changed;
    }

    @Override // functions.ItemClickListener
    public final Object invoke(Object obj, Object flags) {
        Composer composer = (Composer) obj;
        ((Integer) flags).intValue();
        // changed | 1 adds bit 0 to the stored flags; with changed 0 the value handed to l2_2.l is
        // 1, with changed 6 it is 7.
        DotsPagerIndicator.renderDot(this.progress, this.enabled, this.startColor, this.endColor, this.strokeWidth, composer, l2_2.l(this.changed | 1));
        return Unit.INSTANCE;
    }
}
