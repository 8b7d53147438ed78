package gesture

import android.graphics.Matrix
import android.graphics.RectF
import com.elvalia.texteditorlib.sticker.Mode
import sticker.render.ContainerData

/**
 * Moves a text's box by a drag: the move is kept so that the box's centre stays on the photo
 * (the container's area in the view); with no container size yet the move is taken as it is.
 */
class Positioner {

    data class Offset(val dx: Float, val dy: Float)

    var bounds: RectF? = null
    var multiAction: ((Offset) -> Unit)? = null
    var dispatcher: ((Mode, Boolean) -> Unit)? = null

    private val mapped = RectF()

    fun position(rect: RectF, matrix: Matrix, containerData: ContainerData, dx: Float, dy: Float): Offset {
        if (containerData.containerSize.isEmpty) return Offset(dx, dy)
        val container = containerData.mappedBounds
        matrix.mapRect(mapped, rect)
        bounds?.set(mapped)
        val centerX = (mapped.centerX() + dx).coerceIn(container.left, container.right)
        val centerY = (mapped.centerY() + dy).coerceIn(container.top, container.bottom)
        return Offset(centerX - mapped.centerX(), centerY - mapped.centerY())
    }
}
