package app.ext

import android.graphics.Matrix

/**
 * Shared scratch buffer reused by every call, so these extensions are not safe to call from
 * several threads at once.
 */
@JvmField
val matrixValues = FloatArray(9)

/**
 * Returns a new matrix holding the same nine values as this one.
 */
fun Matrix.copyMatrix(): Matrix {
  val values = matrixValues
  getValues(values)
  val copy = Matrix()
  copy.setValues(values)
  return copy
}

fun Matrix.scaleX(): Float {
  val values = matrixValues
  getValues(values)
  return values[Matrix.MSCALE_X]
}
