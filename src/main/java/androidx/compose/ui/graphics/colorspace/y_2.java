package androidx.compose.ui.graphics.colorspace;

/**
 * Shrunk multi-case holder: keeps its target in c and the case number that picks the body.
 */
public final class y_2 {
    public final Object c;
    public final int a;

    public y_2(Object c, int a) {
        this.c = c;
        this.a = a;
    }
}
