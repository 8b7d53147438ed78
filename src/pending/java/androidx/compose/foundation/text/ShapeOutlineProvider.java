/*
 * Answers every call to a with a new z0_2.a_2 wrapping the shape given at construction. The size,
 * layout direction and density arguments are ignored.
 */
package androidx.compose.foundation.text;

import androidx.compose.ui.graphics.i1_2;
import androidx.compose.ui.graphics.z0_2;
import androidx.compose.ui.unit.LayoutDirection;

public final class ShapeOutlineProvider implements i1_2 {
    public final androidx.compose.ui.graphics.z_2 shape;

    public ShapeOutlineProvider(androidx.compose.ui.graphics.z_2 shape) {
        this.shape = shape;
    }

    @Override
    public final z0_2 a(long size, LayoutDirection direction, unit.DensityInfo density) {
        return new z0_2.a_2(this.shape);
    }
}
