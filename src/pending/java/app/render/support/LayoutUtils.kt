/*
 * Holds small Compose layout helpers: a remembered size resolver chosen by scale, a measure policy
 * that sizes to the incoming constraints, float-to-int size rounding, and an exception for
 * unsupported types.
 */
package app.render.support

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.a0_2
import androidx.compose.ui.layout.e_2
import androidx.compose.ui.layout.y_2
import coil3.compose.ConstraintsSizeResolver
import coil3.compose.d_2
import math.AngleUtils
import unit.ConstraintsFactory
import unit.ConstraintsUtils
import view.size.SizeResolver

internal object LayoutUtils {
    internal val defaultConstraints: Long = ConstraintsFactory.create(0, 0, 5)

    @Composable
    fun rememberSizeResolver(scale: e_2): SizeResolver {
        val isSimple = scale == e_2.a_2.f
        // The resolver is rebuilt only when isSimple changes between recompositions.
        return remember(isSimple) {
            if (isSimple) {
                SizeResolver.a
            } else {
                ConstraintsSizeResolver()
            }
        }
    }

    // Measures to the sizes read from the incoming constraints.
    val SizeMeasurePolicy = y_2 { placeable, _, constraints ->
        a0_2.F0(
            placeable,
            ConstraintsUtils.width(constraints),
            ConstraintsUtils.height(constraints),
            d_2(7),
        )
    }

    // Rounds both packed float halves and packs them back as ints.
    fun roundSize(size: Long): Long {
        val width = AngleUtils.round(Float.fromBits((size shr 32).toInt()))
        val height = AngleUtils.round(Float.fromBits((size and 0xffffffffL).toInt()))
        // Masking the height stops a negative int from sign-extending over the width bits: if
        // rounding gives 11 and 3, the result is (11 shl 32) or 3.
        return (height.toLong() and 0xffffffffL) or (width.toLong() shl 32)
    }

    /**
     * Its Nothing return type lets callers use it where an expression is expected.
     */
    fun throwUnsupportedType(type: String): Nothing {
        val hint = "If you wish to display this $type, use androidx.compose.foundation.Image."
        throw IllegalArgumentException("Unsupported type: $type. $hint")
    }

    const val DEFAULT_INDEX = 0
}
