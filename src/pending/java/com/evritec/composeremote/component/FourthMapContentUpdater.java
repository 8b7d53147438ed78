/*
 * Recompose callback that replays DynamicButtonKt.DynamicButton with the captured map and modifier
 * on the composer it is invoked with.
 */
package com.evritec.composeremote.component;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.l2_2;
import androidx.compose.ui.Modifier;

import common.Unit;
import functions.ItemClickListener;

import java.util.LinkedHashMap;

public final class FourthMapContentUpdater implements ItemClickListener {
    public final LinkedHashMap map;
    public final Modifier modifier;
    public final int changed;

    public FourthMapContentUpdater(LinkedHashMap linkedHashMap, Modifier modifier, int changed) {
        this.map = linkedHashMap;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override // functions.ItemClickListener
    public final Object invoke(Object obj, Object flags) {
        Composer composer = (Composer) obj;
        ((Integer) flags).intValue();
        // The value handed to l2_2.l is changed | 1, so a stored 16 becomes 17 while an odd value
        // such as 17 stays the same.
        int l = l2_2.l(this.changed | 1);
        DynamicButtonKt.DynamicButton(this.map, this.modifier, composer, l);
        return Unit.INSTANCE;
    }
}
