/*
 * Measures every child with the parent's unchanged constraints and reports a size read from those
 * constraints, not from the children.
 */
package androidx.compose.foundation.text

import androidx.compose.ui.node.LookaheadCapablePlaceable

class `c_2$a` : androidx.compose.ui.layout.y_2 {
    override fun b(
        placeable: LookaheadCapablePlaceable,
        measurables: List<androidx.compose.ui.layout.x_2>,
        constraints: Long
    ): androidx.compose.ui.layout.z_2 {
        // Capacity matches the child count.
        val placeables = ArrayList<Any?>(measurables.size)
        val size = measurables.size
        for (i in 0 until size) {
            placeables.add(measurables[i].G(constraints))
        }
        return androidx.compose.ui.layout.a0_2.F0(
            placeable,
            j1.a_2.h(constraints),
            j1.a_2.g(constraints),
            b_2(placeables, 0)
        )
    }

    companion object {
        /**
         * A single shared instance, which c_2's composable reuses for every entry.
         */
        @JvmField
        val a = `c_2$a`()
    }
}
