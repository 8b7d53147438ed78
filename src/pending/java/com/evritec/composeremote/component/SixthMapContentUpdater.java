/*
 * Recompose callback that replays DotsPagerIndicator.renderPager with the captured map and
 * modifier whenever its scope recomposes.
 */
package com.evritec.composeremote.component;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.l2_2;
import androidx.compose.ui.Modifier;

import common.Unit;
import functions.ItemClickListener;

import java.util.LinkedHashMap;

public final class SixthMapContentUpdater implements ItemClickListener {
    public final LinkedHashMap map;
    public final Modifier modifier;
    public final int changed;

    public SixthMapContentUpdater(LinkedHashMap linkedHashMap, Modifier modifier, int changed) {
        this.map = linkedHashMap;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override // functions.ItemClickListener
    public final Object invoke(Object obj, Object flags) {
        Composer composer = (Composer) obj;
        ((Integer) flags).intValue();
        // The replay's flags are the stored changed value with bit 0 set before l2_2.l: 2 becomes
        // 3, 3 stays 3.
        DotsPagerIndicator.renderPager(this.map, this.modifier, composer, l2_2.l(this.changed | 1));
        return Unit.INSTANCE;
    }
}
