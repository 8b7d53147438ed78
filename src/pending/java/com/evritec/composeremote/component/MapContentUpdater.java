/*
 * Recompose callback that replays DownloadFlow.render with the stored map and modifier whenever
 * its Compose scope is recomposed.
 */
package com.evritec.composeremote.component;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.l2_2;
import androidx.compose.ui.Modifier;

import common.Unit;
import functions.ItemClickListener;

import java.util.LinkedHashMap;

public final class MapContentUpdater implements ItemClickListener {
    public final LinkedHashMap map;
    public final Modifier modifier;
    public final int changed;

    public MapContentUpdater(LinkedHashMap linkedHashMap, Modifier modifier, int changed) {
        this.map = linkedHashMap;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override // functions.ItemClickListener
    public final Object invoke(Object obj, Object flags) {
        Composer composer = (Composer) obj;
        ((Integer) flags).intValue();
        // Flags for the replay come from the stored changed value with bit 0 set: changed 0 gives
        // 1, changed 48 gives 49.
        int l = l2_2.l(this.changed | 1);
        DownloadFlow.render(this.map, this.modifier, composer, l);
        return Unit.INSTANCE;
    }
}
