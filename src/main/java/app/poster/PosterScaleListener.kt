/*
 * Zooms the poster image about the pinch focus point and keeps its scale between 0.2 and 5.
 */
package app.poster

import android.view.ScaleGestureDetector
import matrix.MatrixHolder
import com.elvalia.imageposterlib.ui.ImagePosterView
import kotlin.math.sqrt

internal class PosterScaleListener(private val container: PosterGestureHandler) :
    ScaleGestureDetector.SimpleOnScaleGestureListener() {
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val imageView: ImagePosterView = container.posterView
        val matrix = imageView.imageMatrix
        val mScaleFactor = detector.scaleFactor
        val focusX = detector.focusX
        val focusY = detector.focusY
        matrix.postScale(mScaleFactor, mScaleFactor, focusX, focusY)
        val values = MatrixHolder.values
        // Fills the array from MatrixHolder with the matrix's nine entries, which needs at least
        // nine slots.
        matrix.getValues(values)
        val af = values[0]
        val af2 = values[3]
        // Index 0 is the x scale and index 3 the y skew, so this is the length of the mapped x
        // axis, which stays correct under rotation.
        val scaleFactor = sqrt(af2.toDouble() * af2 + af * af).toFloat()
        if (scaleFactor < 0.2f) {
            // Scales back to the limit: at 0.1, s is 2, so the result is 0.2.
            val s = 0.2f / scaleFactor
            matrix.postScale(s, s, focusX, focusY)
        } else if (scaleFactor > 5.0f) {
            val s = 5.0f / scaleFactor
            matrix.postScale(s, s, focusX, focusY)
        }
        imageView.invalidate()
        return true
    }
}
