/*
 * Composable content that renders every map in a list through LayoutResources.renderComponent, in
 * list order, passing a null modifier for each.
 */
package com.evritec.composeremote.component;

import androidx.compose.runtime.Composer;

import common.Unit;
import functions.ItemClickListener;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MapListContent implements ItemClickListener {
    public final List maps;

    public MapListContent(List list) {
        this.maps = list;
    }

    @Override // functions.ItemClickListener
    public final Object invoke(Object obj, Object flags) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) flags).intValue();
        // The two arguments come from the flags: bit 0 and whether the low two bits differ from 2,
        // so flags 2 gives (0, false) and flags 3 gives (1, true).
        if (composer.q(intValue & 1, (intValue & 3) != 2)) {
            List list = this.maps;
            composer.I(1400140039);
            Iterator it = list.iterator();
            while (it.hasNext()) {
                LayoutResources.renderComponent((Map) it.next(), null, composer, 0, 2);
            }
            composer.E();
        } else {
            composer.C();
        }
        return Unit.INSTANCE;
    }
}
