/*
 * Sealed, so a when over its subclasses can be exhaustive. Each subclass supplies the shape model
 * and the mutable load and selection fields.
 */
package segmentation.spiral

import androidx.compose.ui.node.ShapeDataModel
import com.elvalia.segmentationuilib.views.spiral.shapeloader.ShapeLoadResult

/**
 * shapeDataModel is fixed at construction. shapeLoadResult and isSelected change as the item is
 * loaded and picked; shapeLoadResult starts null and isSelected false.
 */
sealed class SpiralItemViewState(node: ShapeDataModel, configuration: SpiralItemViewConfiguration) {
    abstract val shapeDataModel: ShapeDataModel
    abstract var shapeLoadResult: ShapeLoadResult?
    abstract var isSelected: Boolean
}
