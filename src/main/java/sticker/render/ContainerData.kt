/*
 * Bundles a container's matrix and size with reusable scratch objects, and maps the size rectangle
 * through the matrix once, when the object is built.
 */
package sticker.render

import android.graphics.Matrix
import android.graphics.RectF

data class ContainerData(
    val containerMatrix: Matrix,
    val containerSize: RectF
) {
    val scratchBounds = RectF()
    val scratchMatrix = Matrix()
    val inverseMatrix = Matrix()
    val pointBuffer = FloatArray(2)

    val mappingMatrix = Matrix()
    /**
     * Fixed at construction, so later changes to the two inputs leave it stale.
     */
    val mappedBounds = RectF().also {
        containerMatrix.mapRect(it, containerSize)
    }

    override fun hashCode(): Int = containerSize.hashCode() * 31 + containerMatrix.hashCode()

    override fun toString(): String =
        "ContainerData(containerSize=$containerSize, containerMatrix=$containerMatrix)"
}
