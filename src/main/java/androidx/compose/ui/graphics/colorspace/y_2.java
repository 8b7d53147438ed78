package androidx.compose.ui.graphics.colorspace;

import androidx.compose.runtime.snapshots.u_2;

import io.reactivex.functions.Consumer;

/**
 * Shrunk multi-case holder: keeps its target in c and the case number that picks the body. As a
 * consumer, case 9 hands the value to the u_2 in c (a glitch's loaded details, GlitchItemManager).
 */
public final class y_2 implements Consumer<Object> {
    public final Object c;
    public final int a;

    public y_2(Object c, int a) {
        this.c = c;
        this.a = a;
    }

    @Override
    public void accept(Object value) {
        switch (a) {
            case 9:
                ((u_2) c).invoke(value);
                break;
            default:
                break;
        }
    }
}
