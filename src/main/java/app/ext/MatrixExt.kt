package app.ext

import android.graphics.Matrix
import android.graphics.RectF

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

/**
 * Scales and centres a [width] x [height] image so that it covers [bounds], the sides that overflow
 * cropped.
 */
fun Matrix.setCovering(width: Int, height: Int, bounds: RectF) {
  val scale = maxOf(bounds.width() / width, bounds.height() / height)
  setScale(scale, scale)
  postTranslate(bounds.centerX() - width * scale / 2f, bounds.centerY() - height * scale / 2f)
}
