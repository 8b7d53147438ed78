package selection

import com.elvalia.segmentationuilib.views.spiral.ImageSpiralViewState

/**
 * One change of the spiral selection in a category: changedPosition is the item that lost the
 * highlight (-1 for none), newSelectedIndex the one that has it now (-1 when the category lost it).
 */
data class ShapeSelection(
    val categoryId: Int,
    val imageSpiralViewState: ImageSpiralViewState,
    val changedPosition: Int,
    val newSelectedIndex: Int,
    val selected: Boolean
)
