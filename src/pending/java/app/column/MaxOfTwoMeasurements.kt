/*
 * Combines two intrinsic-size measurables into one whose every minimum width and height is the
 * larger of the two answers, with both asked on each call; minimum widths 40 and 55 give 55.
 * Equality and hashing depend on order, so (a, b) and (b, a) are different values, and toString
 * joins the two with a union sign.
 */
package app.column

import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.max
import units.ScreenDensity

class MaxOfTwoMeasurements(
    val first: IntrinsicSizeMeasurable,
    val second: IntrinsicSizeMeasurable
) : IntrinsicSizeMeasurable {

    override fun measureMinWidth(density: ScreenDensity): Int =
        max(first.measureMinWidth(density), second.measureMinWidth(density))

    override fun measureMinWidthWithDirection(density: ScreenDensity, direction: LayoutDirection): Int =
        max(
            first.measureMinWidthWithDirection(density, direction),
            second.measureMinWidthWithDirection(density, direction)
        )

    override fun measureMinHeight(density: ScreenDensity): Int =
        max(first.measureMinHeight(density), second.measureMinHeight(density))

    override fun measureMinHeightWithDirection(density: ScreenDensity, direction: LayoutDirection): Int =
        max(
            first.measureMinHeightWithDirection(density, direction),
            second.measureMinHeightWithDirection(density, direction)
        )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MaxOfTwoMeasurements) return false
        return other.first == first && other.second == second
    }

    override fun hashCode(): Int = first.hashCode() + 31 * second.hashCode()

    override fun toString(): String = "($first \u222a $second)"
}
