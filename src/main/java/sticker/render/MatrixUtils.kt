/*
 * Extension helpers that read a Matrix's nine values to copy it or to derive its rotation in
 * degrees and its scale; an object repeats the same calls in non-extension form.
 */
package sticker.render

import android.graphics.Matrix
import xy.AngleUtils
import kotlin.math.PI

/**
 * All helpers share this one buffer, and each call overwrites it.
 */
private val valuesBuffer = FloatArray(9)

fun Matrix.copyMatrix(): Matrix {
    getValues(valuesBuffer)
    return Matrix().apply { setValues(valuesBuffer) }
}

fun Matrix.getRotation(): Float {
    getValues(valuesBuffer)
    return AngleUtils.normalizeAngle(
        Math.atan2(valuesBuffer[1].toDouble(), valuesBuffer[0].toDouble()) * (180 / PI)
    )
}

fun Matrix.getScale(): Float {
    getValues(valuesBuffer)
    val scalePrefX = valuesBuffer[0]
    val scaleSkewAxisY = valuesBuffer[3]
    // Example: a scale of 2 rotated 90° gives values[0]=0 and values[3]=2, so the result is 2.
    return Math.sqrt(scaleSkewAxisY.toDouble() * scaleSkewAxisY + scalePrefX * scalePrefX)
        .toFloat()
}

/** The same helpers called as `MatrixUtils.x(matrix)`. */
object MatrixUtils {
    val valuesBuffer: FloatArray get() = sticker.render.valuesBuffer
    fun copyMatrix(matrix: Matrix): Matrix = matrix.copyMatrix()
    fun getRotation(matrix: Matrix): Float = matrix.getRotation()
    fun getScale(matrix: Matrix): Float = matrix.getScale()
}
