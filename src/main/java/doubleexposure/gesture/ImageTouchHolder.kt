/*
 * The holder is handed to both listeners, so they reach the view through it. The release callback
 * ends a drag by constraining the transform once.
 */
package doubleexposure.gesture

import android.content.Context
import android.view.GestureDetector
import android.view.ScaleGestureDetector
import com.elvalia.doubleexposurelib.ui.SyvaVexView

/**
 * The double exposure view's touch handlers while the image has the focus: a pinch scales the
 * image within its limits (ScaleLimitListener), a drag moves it (TranslateGestureListener); when
 * the finger is lifted after a drag, the view brings its transform back into bounds. No rotation.
 */
internal class ImageTouchHolder(context: Context, val view: SyvaVexView) : TouchHolder {
    /**
     * A release constrains the transform only while this is true and then clears it, so a release
     * with the flag false leaves the transform alone.
     */
    var translated: Boolean = false
    override val scaleDetector: ScaleGestureDetector? = ScaleGestureDetector(context, ScaleLimitListener(this))
    override val gestureDetector: GestureDetector? = ReleaseDetector(context, TranslateGestureListener(this)) {
        if (translated) {
            translated = false
            view.constrainTransform()
        }
    }
    override val eventHandler: RotationHandler? = null
}
