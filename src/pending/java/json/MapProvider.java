/*
 * Variant 0 returns the JsonArraySerializer descriptor; any other variant returns a new empty
 * insertion-ordered LinkedHashMap on each call.
 */
package json;

import java.util.LinkedHashMap;

public final class MapProvider implements functions.Action2 {
    public final int variant;

    public MapProvider(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return JsonArraySerializer.descriptor;
            default:
                return new LinkedHashMap();
        }
    }
}
