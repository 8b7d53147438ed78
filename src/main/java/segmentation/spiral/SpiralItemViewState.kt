package segmentation.spiral

import androidx.compose.ui.node.f0_2
import com.elvalia.segmentationuilib.views.spiral.shapeloader.ShapeLoadResult

/**
 * shapeDataModel is fixed at construction. shapeLoadResult and isSelected change as the item is
 * loaded and picked; shapeLoadResult starts null and isSelected false.
 */
sealed class SpiralItemViewState(node: f0_2, configuration: SpiralItemViewConfiguration) {
    abstract val shapeDataModel: f0_2
    abstract var shapeLoadResult: ShapeLoadResult?
    abstract var isSelected: Boolean
}
