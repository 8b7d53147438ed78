/*
 * Keeps an id, which also goes to the r_2 superclass and is returned by a(), and builds four
 * nested g_2 objects from it with the ints -2, 0, -1 and 1.
 */
package androidx.constraintlayout.compose;

public final class d_2 extends r_2 {
    public final Object b;
    public final g_2.b_2 c;
    public final g_2.a_2 d;
    public final g_2.b_2 e;
    public final g_2.a_2 f;

    public d_2(Object id) {
        super(id);
        b = id;
        c = new g_2.b_2(id, -2, this);
        d = new g_2.a_2(id, 0, this);
        e = new g_2.b_2(id, -1, this);
        f = new g_2.a_2(id, 1, this);
    }

    @Override
    public final Object a() {
        return b;
    }
}
