/*
 * Replays LayoutResources.renderStatefulComponent with the captured state, map, modifier and click
 * callback whenever the Compose scope this object is registered with recomposes.
 */
package com.evritec.composeremote.component;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.l2_2;
import androidx.compose.ui.Modifier;

import common.Unit;
import functions.ItemClickListener;
import functions.UnaryCallback;

import java.util.Map;

public final class ContentWithCallbackUpdater implements ItemClickListener {
    public final IdRes state;
    public final Map map;
    public final Modifier.a_2 modifier;
    public final UnaryCallback onClick;
    public final int changed;

    public ContentWithCallbackUpdater(IdRes basicTypeState, Map map, Modifier.a_2 modifier, UnaryCallback unaryCallback, int changed) {
        this.state = basicTypeState;
        this.map = map;
        this.modifier = modifier;
        this.onClick = unaryCallback;
        this.changed = changed;
    }

    @Override // functions.ItemClickListener
    public final Object invoke(Object obj, Object flags) {
        // The cast fails with ClassCastException for anything but a Composer, and unboxing throws
        // NullPointerException if flags is null.
        Composer composer = (Composer) obj;
        ((Integer) flags).intValue();
        // The stored flags get bit 0 ORed in before going through l2_2.l; for a stored changed of
        // 6 the value passed in is 7.
        LayoutResources.renderStatefulComponent(this.state, this.map, this.modifier, this.onClick, composer, l2_2.l(this.changed | 1));
        return Unit.INSTANCE;
    }
}
