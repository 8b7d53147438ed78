/*
 * Lays out text children and link children in one pass of b. Children whose e() is not an s0_2 are
 * measured one per link rectangle from linksProvider, each at that rectangle's offset. Children
 * whose e() is an s0_2 are measured by p_2.d with shouldMeasure. Both results go into a p0_2, and
 * the layout takes the full constraint width and height.
 */
package androidx.compose.foundation.text;

import androidx.compose.ui.node.LookaheadCapablePlaceable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Pair;

/**
 * Implements the y_2 measure step through its single override b.
 */
public final class TextLinkMeasurePolicy implements androidx.compose.ui.layout.y_2 {
    public final functions.Action2<Boolean> shouldMeasure;
    /**
     * This provider is called once per measure, and it may return null or a list with null
     * entries.
     */
    public final functions.Action2<List<geometry.BoundsRect>> linksProvider;

    public TextLinkMeasurePolicy(functions.Action2<Boolean> shouldMeasure, functions.Action2<? extends List<geometry.BoundsRect>> linksProvider) {
        this.shouldMeasure = shouldMeasure;
        // This unchecked cast only narrows the generic type, and no element is checked.
        this.linksProvider = (functions.Action2<List<geometry.BoundsRect>>) (functions.Action2) linksProvider;
    }

    @Override
    public final androidx.compose.ui.layout.z_2 b(LookaheadCapablePlaceable lookaheadCapablePlaceable, List list, long constraints) {
        // The first pass keeps, in order, the children that are not s0_2, so link rectangle i
        // pairs with the i-th of these.
        ArrayList textChildren = new ArrayList(list.size());
        Collection collection = (Collection) list;
        int size = collection.size();
        for (int i = 0; i < size; i++) {
            Object item = list.get(i);
            androidx.compose.ui.layout.x_2 child = (androidx.compose.ui.layout.x_2) item;
            if (!(child.e() instanceof s0_2)) {
                textChildren.add(item);
            }
        }
        List<geometry.BoundsRect> linkBounds = this.linksProvider.invoke();
        ArrayList placedLinks = null;
        // A null list leaves placedLinks null, and that null is passed straight into p0_2.
        if (linkBounds != null) {
            placedLinks = new ArrayList(linkBounds.size());
            int size2 = linkBounds.size();
            for (int i2 = 0; i2 < size2; i2++) {
                geometry.BoundsRect bounds = linkBounds.get(i2);
                Pair pair;
                // A null rectangle is skipped but still uses up index i, so rectangle 2 always
                // pairs with text child 2 even if rectangle 1 was null.
                if (bounds == null) {
                    pair = null;
                } else {
                    // There must be at least as many text children as the index of the last
                    // non-null rectangle plus one, or get throws IndexOutOfBoundsException.
                    androidx.compose.ui.layout.x_2 linkChild = (androidx.compose.ui.layout.x_2) textChildren.get(i2);
                    float right = bounds.right;
                    float left = bounds.left;
                    // The size is floored and the position rounded. Left 10.6, top 3.2, right 50.9
                    // and bottom 20.0 give width 40, height 16 and offset (11, 3).
                    int width = (int) ((float) Math.floor(right - left));
                    float bottom = bounds.bottom;
                    float top = bounds.top;
                    long childConstraints = unit.ConstraintsFactory.create(width, (int) ((float) Math.floor(bottom - top)), 5);
                    androidx.compose.ui.layout.j0_2 placeable = linkChild.G(childConstraints);
                    int round = Math.round(left);
                    int round2 = Math.round(top);
                    // x in the upper 32 bits, y in the lower 32 bits
                    unit.PackedIntPairValue intPairValue = new unit.PackedIntPairValue(((long) round) << 32 | (round2 & 4294967295L));
                    // The & mask stops a negative y from sign-extending over x's half. For
                    // example, top -2 fills only the low 32 bits, with 0xFFFFFFFE.
                    pair = new Pair(placeable, intPairValue);
                }
                if (pair != null) {
                    placedLinks.add(pair);
                }
            }
        }
        // The second pass collects the s0_2 children in their original order, separately from the
        // text children.
        ArrayList linkChildren = new ArrayList(list.size());
        int size3 = collection.size();
        for (int i3 = 0; i3 < size3; i3++) {
            Object item = list.get(i3);
            androidx.compose.ui.layout.x_2 child = (androidx.compose.ui.layout.x_2) item;
            if (child.e() instanceof s0_2) {
                linkChildren.add(item);
            }
        }
        ArrayList measuredLinks = p_2.d(linkChildren, this.shouldMeasure);
        p0_2 placement = new p0_2(0, placedLinks, measuredLinks);
        // The layout is sized to the incoming constraints, not to the measured children.
        return androidx.compose.ui.layout.a0_2.F0(lookaheadCapablePlaceable, unit.ConstraintValues.widthOf(constraints), unit.ConstraintValues.heightOf(constraints), placement);
    }
}
