package geometry

import android.graphics.Matrix

/**
 * The scale of a matrix that may also rotate: the length of its first column, so a rotation does
 * not change it.
 */
fun getScale(matrix: Matrix): Float {
    val values = FloatArray(9)
    matrix.getValues(values)
    return Math.hypot(values[Matrix.MSCALE_X].toDouble(), values[Matrix.MSKEW_Y].toDouble()).toFloat()
}
