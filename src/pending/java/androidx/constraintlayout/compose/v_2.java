/*
 * Declares a three-argument method; the nested helper calls it with both float arguments zero.
 */
package androidx.constraintlayout.compose;

public interface v_2 {
    void a(g_2.b_2 anchor, float first, float second);

    final class a_2 {
        public static void a(v_2 target, g_2.b_2 anchor) {
            target.a(anchor, 0, 0);
        }
    }
}
