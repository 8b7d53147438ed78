/*
 * Consumer that, for case 9, casts its target to u_2 and invokes it with each value; other cases
 * ignore the value.
 */
package androidx.compose.ui.graphics.colorspace;

import androidx.compose.runtime.snapshots.u_2;

import io.reactivex.functions.Consumer;

/**
 * Shrunk multi-case holder: keeps its target and the case number (kind) that picks the body. As a
 * consumer, case 9 hands the value to the u_2 in target (a glitch's loaded details, GlitchItemManager).
 */
public final class y_2 implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public y_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 9:
                ((u_2) target).invoke(value);
                break;
            default:
                break;
        }
    }
}
