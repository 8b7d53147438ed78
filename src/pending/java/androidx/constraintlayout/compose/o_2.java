/*
 * Builds three p_2 values: the argument with "base", then null with "min" and with "max".
 */
package androidx.constraintlayout.compose;

public final class o_2 implements n_2 {
    public final p_2 a;
    public final p_2 b;
    public final p_2 c;

    public o_2(String s) {
        a = new p_2(s, "base");
        b = new p_2(null, "min");
        c = new p_2(null, "max");
    }
}
