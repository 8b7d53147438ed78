/*
 * Measures and places a column's children through a shared row-and-column routine, with height as
 * the main axis and width as the cross axis. measure feeds that routine the constraints in
 * main-then-cross order, the spacing in pixels and one empty slot per child. The other overrides
 * translate main and cross terms into heights and widths. placeHelper sizes the layout and leaves
 * per-child placement to ColumnPlaceChildren, which reads this policy's horizontal alignment.
 */
package app.column

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.LookaheadCapablePlaceable
import unit.Constraints

class ColumnMeasurePolicy(
    val verticalArrangement: Arrangement.Vertical,
    val horizontalAlignment: Alignment.Horizontal,
) : MeasurePolicy, RowColumnMeasurePolicy {
    override fun measure(
        placeable: LookaheadCapablePlaceable,
        list: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Spacing is rounded to whole pixels using the placeable's density.
        return rowColumnMeasure(
            this,
            constraints.minHeight,
            constraints.minWidth,
            constraints.maxHeight,
            constraints.maxWidth,
            with(placeable) { verticalArrangement.spacing.roundToPx() },
            placeable,
            list,
            arrayOfNulls(list.size),
            list.size,
        )
    }

    override fun populateMainAxisPositions(
        mainAxisLayoutSize: Int,
        childrenMainAxisSize: IntArray,
        mainAxisPositions: IntArray,
        placeable: LookaheadCapablePlaceable
    ) {
        this.verticalArrangement.arrange(placeable, mainAxisLayoutSize, childrenMainAxisSize, mainAxisPositions)
    }

    override fun placeHelper(
        placeables: Array<Placeable?>,
        placeable: LookaheadCapablePlaceable,
        mainAxisPositions: IntArray,
        mainAxisLayoutSize: Int,
        crossAxisLayoutSize: Int
    ): MeasureResult {
        // Width is the cross-axis size and height the main-axis size.
        return placeable.layout(crossAxisLayoutSize, mainAxisLayoutSize, placementBlock = ColumnPlaceChildren(
            placeables,
            this,
            crossAxisLayoutSize,
            placeable,
            mainAxisPositions
        ))
    }


    override fun createConstraints(
        mainAxisMin: Int,
        mainAxisMax: Int,
        crossAxisMax: Int,
        isPrioritizing: Boolean
    ): Constraints {
        // The cross axis always gets a minimum of 0, so a child may be narrower than the column;
        // the main axis keeps both given bounds.
        if (!isPrioritizing) {
            return Constraints(0, crossAxisMax, mainAxisMin, mainAxisMax)
        }
        return Constraints.fitPrioritizingHeight(0, crossAxisMax, mainAxisMin, mainAxisMax)
    }

    override fun mainAxisSize(placeable: Placeable): Int {
        return placeable.height
    }

    override fun crossAxisSize(placeable: Placeable): Int {
        return placeable.width
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColumnMeasurePolicy) return false

        return (this.verticalArrangement == other.verticalArrangement &&
                horizontalAlignment == other.horizontalAlignment)
    }

    override fun hashCode(): Int {
        // 31 times the arrangement hash plus the alignment hash, using the same two fields as
        // equals so equal policies hash alike.
        return 31 * verticalArrangement.hashCode() +
                horizontalAlignment.hashCode()
    }

    override fun toString(): String {
        return "ColumnMeasurePolicy(" +
                "verticalArrangement=$verticalArrangement, " +
                "horizontalAlignment=$horizontalAlignment)"
    }
}
