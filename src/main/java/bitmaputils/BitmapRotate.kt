/*
 * Rotates by building a matrix with the angle and letting Bitmap.createBitmap draw the whole
 * source through it with filtering.
 */
package bitmaputils

import android.graphics.Bitmap
import android.graphics.Matrix

/**
 * A new bitmap of this one turned by degrees around its centre (a quarter turn swaps width and
 * height); this one is left as it is.
 */
fun Bitmap.rotate(degrees: Float): Bitmap {
    val matrix = Matrix()
    matrix.postRotate(degrees)
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}
