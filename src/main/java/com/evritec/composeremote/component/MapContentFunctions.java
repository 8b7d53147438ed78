/*
 * Draws a Spacer whose modifier comes from BackgroundStyleModifier.fromStyleMap(modifier, style
 * map), using Compose restart-group bookkeeping so the call can be skipped or replayed later with
 * the same arguments.
 */
package com.evritec.composeremote.component;

import androidx.compose.runtime.Composer;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import java.util.LinkedHashMap;

public final class MapContentFunctions {
    public static final void MapContent(LinkedHashMap linkedHashMap, Modifier modifier, Composer composer, int changed) {
        int dirty;
        Composer restartComposer = composer.startRestartGroup(-2002611227);
        // Mark each argument as changed or unchanged unless the caller already knows.
        if ((changed & 6) == 0) {
            dirty = (restartComposer.changedInstance(linkedHashMap) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= restartComposer.changed(modifier) ? 32 : 16;
        }
        // Bits 1-2 of dirty hold the map's state and bits 4-5 the modifier's; masking with 19
        // keeps those two unchanged markers plus bit 0, so a result of 18 means both arguments
        // unchanged and no forced run.
        if (restartComposer.shouldExecute((dirty & 19) != 18, dirty & 1)) {
            // fromStyleMap takes the modifier first, so the two flag slots are swapped: dirty 20
            // gives (20>>3)&14 = 2 and (20<<3)&112 = 32.
            SpacerKt.Spacer(BackgroundStyleModifier.fromStyleMap(modifier, linkedHashMap, restartComposer, ((dirty >> 3) & 14) | ((dirty << 3) & 112)), restartComposer, 0);
        } else {
            restartComposer.skipToGroupEnd();
        }
        // Register how to recompose this group later.
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ThirdMapContentUpdater(linkedHashMap, modifier, changed));
        }
    }
}
