/*
 * Recompose callback that replays ImageRenderer.renderImage with the map and modifier captured
 * when the image was first drawn.
 */
package com.evritec.composeremote.component;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.l2_2;
import androidx.compose.ui.Modifier;

import common.Unit;
import functions.ItemClickListener;

import java.util.LinkedHashMap;

public final class SeventhMapContentUpdater implements ItemClickListener {
    public final LinkedHashMap map;
    public final Modifier modifier;
    public final int changed;

    public SeventhMapContentUpdater(LinkedHashMap linkedHashMap, Modifier modifier, int changed) {
        this.map = linkedHashMap;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override // functions.ItemClickListener
    public final Object invoke(Object obj, Object flags) {
        Composer composer = (Composer) obj;
        ((Integer) flags).intValue();
        // Only the stored changed value, with bit 0 ORed in (4 becomes 5), reaches l2_2.l; the
        // flags argument is unboxed and dropped.
        ImageRenderer.renderImage(this.map, this.modifier, composer, l2_2.l(this.changed | 1));
        return Unit.INSTANCE;
    }
}
