/*
 * Holds every argument of DotsPagerIndicator.renderDots (pager state, page count, two long
 * offsets, three floats and a modifier) and replays that call when its Compose scope recomposes.
 */
package com.evritec.composeremote.component;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.l2_2;
import androidx.compose.ui.Modifier;

import common.Unit;
import functions.ItemClickListener;

public final class PagerContentUpdater implements ItemClickListener {
    public final androidx.compose.foundation.pager.d_2 pagerState;
    public final int pageCount;
    public final long startOffset;
    public final long endOffset;
    public final float startFraction;
    public final float endFraction;
    public final float fraction;
    public final Modifier modifier;

    /**
     * Fields are stored in the order renderDots takes its parameters so invoke forwards them one
     * to one; both lists must change together if that signature changes, and the trailing flags
     * parameter is not stored.
     */
    public PagerContentUpdater(androidx.compose.foundation.pager.d_2 pagerState, int pageCount, long startOffset, long endOffset, float startFraction, float endFraction, float fraction, Modifier modifier, int flags) {
        this.pagerState = pagerState;
        this.pageCount = pageCount;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.startFraction = startFraction;
        this.endFraction = endFraction;
        this.fraction = fraction;
        this.modifier = modifier;
    }

    @Override // functions.ItemClickListener
    public final Object invoke(Object obj, Object flags) {
        Composer composer = (Composer) obj;
        ((Integer) flags).intValue();
        // Flags are the fixed l2_2.l(1) rather than a stored changed value, so the replay carries
        // no per-argument change state from the first call.
        DotsPagerIndicator.renderDots(this.pagerState, this.pageCount, this.startOffset, this.endOffset, this.startFraction, this.endFraction, this.fraction, this.modifier, composer, l2_2.l(1));
        return Unit.INSTANCE;
    }
}
