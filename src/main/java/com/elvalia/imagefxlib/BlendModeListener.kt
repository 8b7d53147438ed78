package com.elvalia.imagefxlib

import android.graphics.BlendMode
import android.view.View

class BlendModeListener(val fragment: ImageFxFragment) :
    (Any?) -> Any? {
    /**
     * Applies the blend mode in [p1] to the overlay view.
     */
    override fun invoke(p1: Any?): Any? {
        // The argument must be a BlendMode; anything else throws ClassCastException.
        val mode = p1 as BlendMode
        val overlayView = fragment.binding.overlayView
        val paint = overlayView.overlayPaint
        // Clears any transfer mode first so only the blend mode is applied to the paint.
        paint.xfermode = null
        paint.blendMode = mode
        // A hardware layer is used here for drawing with the blend mode.
        overlayView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        overlayView.invalidate()
        return Unit
    }
}
