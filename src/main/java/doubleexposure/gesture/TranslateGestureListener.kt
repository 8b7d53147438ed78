/*
 * Drags the image layer: each scroll step translates the view's transformMatrix in screen pixels
 * and marks the holder as translated.
 */
package doubleexposure.gesture

import android.view.GestureDetector
import android.view.MotionEvent

internal class TranslateGestureListener(private val holder: ImageTouchHolder) :
    GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onScroll(
        event: MotionEvent?,
        event1: MotionEvent?,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        holder.translated = true
        val view = holder.view
        // Distances are previous minus current position, so a 15 px rightward move arrives as −15
        // and becomes +15.
        view.transformMatrix.postTranslate(-distanceX, -distanceY)
        view.invalidate()
        return true
    }
}
