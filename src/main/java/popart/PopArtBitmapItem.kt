/*
 * Holds a transform matrix together with a rectangle as one value.
 */
package popart

import android.graphics.Matrix
import android.graphics.RectF

data class PopArtBitmapItem(val positionMatrix: Matrix, val rect: RectF)
