/*
 * Recompose callback that replays PropertiesComponent.render with the captured map and modifier on
 * the composer passed to invoke.
 */
package com.evritec.composeremote.component;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.l2_2;
import androidx.compose.ui.Modifier;

import common.Unit;
import functions.ItemClickListener;

import java.util.LinkedHashMap;

public final class SecondMapContentUpdater implements ItemClickListener {
    public final LinkedHashMap map;
    public final Modifier modifier;
    public final int changed;

    public SecondMapContentUpdater(LinkedHashMap linkedHashMap, Modifier modifier, int changed) {
        this.map = linkedHashMap;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override // functions.ItemClickListener
    public final Object invoke(Object obj, Object flags) {
        Composer composer = (Composer) obj;
        ((Integer) flags).intValue();
        // The stored changed flags gain bit 0 before l2_2.l, so a first-call value of 32 is
        // replayed as 33.
        int l = l2_2.l(this.changed | 1);
        PropertiesComponent.render(this.map, this.modifier, composer, l);
        return Unit.INSTANCE;
    }
}
