/*
 * Implements w_2 by building a new l1_2 from the held androidx.compose.animation.i on every call
 * to a().
 */
package androidx.compose.animation.core;

public final class x_2<T> implements w_2<T> {

    public final androidx.compose.animation.i a;

    public x_2(androidx.compose.animation.i holder) {
        a = holder;
    }

    @Override
    public final l1_2 a() {
        return new l1_2(a);
    }
}
