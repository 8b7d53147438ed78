/*
 * Holds one f_2 built from j_2.a and the given Density.
 */
package androidx.compose.animation;

import app.unit.Density;

public final class i {
    public final f_2 a;

    public i(Density density) {
        a = new f_2(j_2.a, density);
    }
}
