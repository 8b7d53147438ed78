/*
 * Pans the poster image by translating the poster view's image matrix as the finger drags.
 */
package app.poster

import android.view.GestureDetector
import android.view.MotionEvent
import com.elvalia.imageposterlib.ui.ImagePosterView

internal class PosterGestureListener(private val container: PosterGestureHandler) :
    GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent): Boolean {
        // Returning true claims the gesture, so the detector goes on to report scroll events.
        return true
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent?,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        val imageView: ImagePosterView = container.posterView
        val imageMatrix = imageView.imageMatrix
        // The distances are the previous position minus the current one, so they are negated: a
        // drag 10 px to the right gives distanceX -10 and a translation of +10.
        imageMatrix.postTranslate(-distanceX, -distanceY)
        imageView.invalidate()
        return true
    }
}
