/*
 * Keeps one TouchGestureHandler per TouchFocusType and returns that handler's detectors. Only
 * IMAGE is registered, with the view itself as the listener, so every getter throws
 * IllegalStateException for any other focus type.
 */
package app.gesture

import android.view.GestureDetector
import android.view.ScaleGestureDetector
import com.elvalia.imageposterlib.gesture.TouchFocusType
import com.elvalia.imageposterlib.ui.ImagePosterView
import oh.RotationDetector

class TouchGestureRegistry(view: ImagePosterView) {

    /**
     * The handler is built once, at construction, so every lookup returns the same detector
     * instances along with their gesture state.
     */
    private val detectorsByFocus = hashMapOf<TouchFocusType, TouchGestureHandler>(
        TouchFocusType.IMAGE to TouchGestureHandler(view.context, view)
    )

    fun getRotateDetector(touchFocusType: TouchFocusType): RotationDetector {
        return detectorsByFocus[touchFocusType]?.getRotateDetector()
            ?: throw IllegalStateException("touchFocusType type is not supported")
    }

    fun getScaleDetector(touchFocusType: TouchFocusType): ScaleGestureDetector {
        return detectorsByFocus[touchFocusType]?.getScaleDetector()
            ?: throw IllegalStateException("touchFocusType type is not supported")
    }

    fun getGestureDetector(touchFocusType: TouchFocusType): GestureDetector {
        return detectorsByFocus[touchFocusType]?.getGestureDetector()
            ?: throw IllegalStateException("touchFocusType type is not supported")
    }
}
