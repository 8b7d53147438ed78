/*
 * Recompose callback that replays LayoutResources.renderComponent for one map and modifier.
 */
package com.evritec.composeremote.component;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.l2_2;
import androidx.compose.ui.Modifier;

import common.Unit;
import functions.ItemClickListener;

import java.util.Map;

public final class MapListItemUpdater implements ItemClickListener {
    public final Map map;
    public final Modifier modifier;
    public final int changed;

    /**
     * Parameter order differs from the fields (flags, changed, modifier, map), and only the last
     * three are stored.
     */
    public MapListItemUpdater(int flags, int changed, Modifier modifier, Map map) {
        this.map = map;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override // functions.ItemClickListener
    public final Object invoke(Object obj, Object flags) {
        Composer composer = (Composer) obj;
        ((Integer) flags).intValue();
        // Unlike the map updaters, changed goes in the last argument and the flags slot is fixed
        // at l2_2.l(1).
        LayoutResources.renderComponent(this.map, this.modifier, composer, l2_2.l(1), this.changed);
        return Unit.INSTANCE;
    }
}
