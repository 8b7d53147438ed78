/*
 * Drag state of a crop gesture: not dragging, idle, or dragging one corner or edge, held mutably.
 */
package app.crop3

import com.elvalia.croprectlib.util.model.Corner
import com.elvalia.croprectlib.util.model.Edge

sealed class CropTouchState {
    object NotDragging : CropTouchState()
    data class DraggingCorner(var corner: Corner) : CropTouchState()
    data class DraggingEdge(var edge: Edge) : CropTouchState()
    object Idle : CropTouchState()
}
