/*
 * Recompose callback that replays AttributesComponent.render with the captured map and modifier,
 * handing the composer it is invoked with straight through.
 */
package com.evritec.composeremote.component;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.l2_2;
import androidx.compose.ui.Modifier;

import common.Unit;
import functions.ItemClickListener;

import java.util.LinkedHashMap;

public final class EighthMapContentUpdater implements ItemClickListener {
    public final LinkedHashMap map;
    public final Modifier modifier;
    public final int changed;

    public EighthMapContentUpdater(LinkedHashMap linkedHashMap, Modifier modifier, int changed) {
        this.map = linkedHashMap;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override // functions.ItemClickListener
    public final Object invoke(Object obj, Object flags) {
        Composer composer = (Composer) obj;
        ((Integer) flags).intValue();
        // Bit 0 is ORed into the stored changed flags before l2_2.l; a stored value of 4 becomes
        // 5, the other bits passing through unchanged.
        AttributesComponent.render(this.map, this.modifier, composer, l2_2.l(this.changed | 1));
        return Unit.INSTANCE;
    }
}
