/*
 * Forwards a LayoutOwner and an index unchanged to the a_2 constructor.
 */
package androidx.constraintlayout.compose;

import layout.LayoutOwner;

public final class f_2 extends a_2 {
    public f_2(LayoutOwner owner, int index) {
        super(owner, index);
    }
}
