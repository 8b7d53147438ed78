package com.evritec.composeremote.component;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.k2_2;
import androidx.compose.ui.Modifier;

import java.util.LinkedHashMap;

public final class MapContentFunctions {
    public static final void MapContent(LinkedHashMap linkedHashMap, Modifier modifier, Composer composer, int changed) {
        int dirty;
        // The group key must match on every composition so the restart group lines up with earlier
        // runs.
        androidx.compose.runtime.n_2 restartComposer = composer.h(-2002611227);
        // Mark each argument as changed or unchanged unless the caller already knows.
        if ((changed & 6) == 0) {
            // Low bits 6 belong to the map: 4 if the composer reports it differs, 2 if equal.
            dirty = (restartComposer.y(linkedHashMap) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            // Bits 48 belong to the modifier: 32 for changed, 16 for unchanged.
            dirty |= restartComposer.H(modifier) ? 32 : 16;
        }
        // Skipping is allowed only when both arguments were reported unchanged (dirty & 19 == 18)
        // and bit 1 does not force a run.
        if (restartComposer.q(dirty & 1, (dirty & 19) != 18)) {
            // Shifting moves the modifier bits to the first slot and the map bits to the second,
            // matching createContent's parameter order (modifier, map).
            com.google.android.play.core.appupdate.d_2.a(restartComposer, PortraitLayoutIds.createContent(modifier, linkedHashMap, restartComposer, ((dirty >> 3) & 14) | ((dirty << 3) & 112)));
        } else {
            restartComposer.C();
        }
        // Register how to recompose this group later.
        k2_2 scope = restartComposer.T();
        if (scope != null) {
            // Store the original changed, not dirty, so the restart recomputes comparisons.
            scope.d = new ThirdMapContentUpdater(linkedHashMap, modifier, changed);
        }
    }
}
