/*
 * Forwards a LayoutOwner and an index unchanged to the b_2 constructor.
 */
package androidx.constraintlayout.compose;

import layout.LayoutOwner;

public final class m_2 extends b_2 {
    public m_2(LayoutOwner owner, int index) {
        super(owner, index);
    }
}
