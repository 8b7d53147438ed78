/*
 * View state for one shape item in the spiral: its shape data, a mutable load result and selection
 * flag, and a display configuration that is also passed to the base state.
 */
package segmentation.spiral

import androidx.compose.ui.node.ShapeDataModel
import com.elvalia.segmentationuilib.views.spiral.shapeloader.ShapeLoadResult

data class ShapeSpiralItemViewState(
    override val shapeDataModel: ShapeDataModel,
    override var shapeLoadResult: ShapeLoadResult? = null,
    override var isSelected: Boolean = false,
    val spiralItemViewConfiguration: SpiralItemViewConfiguration
) : SpiralItemViewState(
    shapeDataModel,
    spiralItemViewConfiguration
)
