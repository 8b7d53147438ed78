/*
 * Wraps one string in a final field; the shared static b instance holds "visible".
 */
package androidx.constraintlayout.compose;

public final class w_2 {
    public static final w_2 b = new w_2("visible");
    public final String a;

    public w_2(String value) {
        this.a = value;
    }
}
