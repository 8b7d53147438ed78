/*
 * Turns a packed color into a t3_2: it builds a vector converter for the color's color space,
 * caches it in the composer, then passes the color, that converter and the shared object a to
 * core.e_2.a.
 */
package androidx.compose.animation;

import androidx.compose.animation.core.i0_2;
import androidx.compose.animation.core.p_2;
import androidx.compose.animation.core.s0_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.t3_2;
import androidx.compose.ui.graphics.j0_2;

import app.functions.UnaryCallback;

public final class h_2 {
    public static final i0_2<j0_2> a = androidx.compose.animation.core.j_2.z(7, null);

    public static final t3_2 a(long color, Composer composer) {
        boolean changed = composer.H(j0_2.g(color));
        Object o = composer.w();
        // The converter is rebuilt only when composer.H flags the color space or the slot holds
        // the Composer.a_2.a marker; otherwise the cached one is reused.
        if (changed || o == Composer.a_2.a) {
            UnaryCallback<androidx.compose.ui.graphics.colorspace.c_2, s0_2<j0_2, p_2>> toVector =
                    ColorVectorConverterKt.a;
            androidx.compose.ui.graphics.colorspace.c_2 colorSpace = j0_2.g(color);
            o = (s0_2) ((ColorVectorConverterKt$ColorToVector$1) toVector).invoke(colorSpace);
            composer.r(o);
        }
        s0_2 converter = (s0_2) o;
        return androidx.compose.animation.core.e_2.a(new j0_2(color), converter, a, composer, 0, 8);
    }
}
