/*
 * Places each measured child of a column at the vertical offset computed for its index, and at the
 * horizontal offset its alignment gives within the free width; totalHeight holds the cross-axis
 * size from placeHelper.
 */
package app.column

import androidx.compose.ui.node.LookaheadCapablePlaceable
import androidx.compose.ui.layout.Placeable

class ColumnPlaceChildren(
    val placeables: Array<Placeable?>,
    val measurePolicy: ColumnMeasurePolicy,
    val totalHeight: Int,
    val parentPlaceable: LookaheadCapablePlaceable,
    val positions: IntArray,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        for ((index: Int, place: Placeable?) in placeables.withIndex()) {
            // Every slot must be filled, as !! throws on null.
            val isPinnedByParent = (place!!.parentData is RowColumnParentData)
            val layoutDirection = parentPlaceable.layoutDirection
            with(scope) {
                place.v(
                    measurePolicy.horizontalAlignment.align(
                        0,
                        totalHeight - place.width,
                        layoutDirection
                    ),
                    positions[index],
                )
            }
        }
    }
}
