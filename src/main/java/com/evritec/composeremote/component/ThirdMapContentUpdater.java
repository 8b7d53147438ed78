/*
 * Replays MapContentFunctions.MapContent with the captured map, modifier and flags when Compose
 * recomposes the scope that MapContent registers at its end.
 */
package com.evritec.composeremote.component;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.LinkedHashMap;

public final class ThirdMapContentUpdater implements Function2 {
    public final LinkedHashMap map;
    public final Modifier modifier;
    public final int changed;

    public ThirdMapContentUpdater(LinkedHashMap linkedHashMap, Modifier modifier, int changed) {
        this.map = linkedHashMap;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object flags) {
        Composer composer = (Composer) obj;
        ((Integer) flags).intValue();
        // Setting bit 0 keeps (dirty & 19) from equalling 18 inside MapContent, so the replay runs
        // the Spacer body instead of skipping to the group end.
        int l = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        MapContentFunctions.MapContent(this.map, this.modifier, composer, l);
        return Unit.INSTANCE;
    }
}
