/*
 * A draw callback for a captured bitmap: it draws the bitmap with the motion matrix through the
 * view's secondary paint, then, with the same matrix, draws the view's shape bitmap over it when
 * that bitmap exists and is not recycled.
 */
package com.elvalia.segmentationuilib

import android.graphics.Bitmap
import android.graphics.Canvas
import motion.MotionData

class SegmentationBitmapDrawer(
    private val view: SegmentationView,
    private val drawParams: MotionData,
    private val canvas: Canvas
) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        //draw capture bitmap on canvas
        view.secondaryPaint.also {
            // The alpha is written into the view's shared paint and stays set after this call.
            it.alpha = drawParams.motionAlpha
            canvas.drawBitmap(bitmap, drawParams.motionMatrix, it)
        }

        //draw shape bitmap on canvas
        view.shapeBitmap?.also { shapeBitmap ->
            if (shapeBitmap.isRecycled.not()) {
                canvas.drawBitmap(shapeBitmap, drawParams.motionMatrix, view.shapePaint)
            }
        }
    }
}
