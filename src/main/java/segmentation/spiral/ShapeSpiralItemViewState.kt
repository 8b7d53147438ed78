package segmentation.spiral

import androidx.compose.ui.node.f0_2
import com.elvalia.segmentationuilib.views.spiral.shapeloader.ShapeLoadResult

/**
 * The shape data model and configuration are also passed to the base class constructor.
 */
data class ShapeSpiralItemViewState(
    override val shapeDataModel: f0_2,
    override var shapeLoadResult: ShapeLoadResult? = null,
    override var isSelected: Boolean = false,
    val spiralItemViewConfiguration: SpiralItemViewConfiguration
) : SpiralItemViewState(
    shapeDataModel,
    spiralItemViewConfiguration
)
