/*
 * Sealed set of crop interaction states; the dragging states hold the corner or edge being dragged
 * in a mutable field.
 */
package crop.state

import com.elvalia.croprectlib.util.model.Corner
import com.elvalia.croprectlib.util.model.Edge

sealed class CropState {

    object Idle : CropState()
    data class DraggingCorner(var corner: Corner) : CropState()
    data class DraggingEdge(var edge: Edge) : CropState()

    object Neutral : CropState()
}
