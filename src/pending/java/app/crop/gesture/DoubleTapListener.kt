/*
 * Handles a double tap on the crop view by animating its bitmap matrix. When doubling the scale
 * would pass the maximum, the matrix animates to a scale that covers the crop rect and is centered
 * in the content area. Otherwise it animates a twofold zoom around the tapped point. Returning
 * true marks the event as consumed.
 */
package app.crop.gesture

import android.graphics.Matrix
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.compose.foundation.text.m_2
import androidx.compose.foundation.text.n_2
import anim.MatrixAnimator
import app.ext.copyMatrix
import com.elvalia.croprectlib.cropview.CropView

/**
 * Provides callback for double tap event of user
 */
class DoubleTapListener(val owner: CropGestureHandler) :
    GestureDetector.SimpleOnGestureListener() {

    override fun onDoubleTap(e: MotionEvent): Boolean {
        val cropView = owner.callback.cropView
        val isMaxZoomVisible = CropView.exceedsMaxScale(cropView, 2.0f)
        val oldMatrix = cropView.bitmapMatrix
        if (isMaxZoomVisible) {
            // Zooming in further would pass the maximum scale, so animate back to the fitted, centered matrix.
            val targetMatrix = Matrix()

            val bitmapWidth = cropView.bitmapRect.width()
            val bitmapHeight = cropView.bitmapRect.height()

            val viewWidth = cropView.cropRect.width()
            val viewHeight = cropView.cropRect.height()

            // Taking the larger ratio makes the bitmap cover the crop rect on both axes. Example:
            // a 1000x500 bitmap in a 400x400 crop gives max(0.4, 0.8) = 0.8, so the bitmap becomes
            // 800x400.
            val scale = (viewWidth / bitmapWidth).coerceAtLeast(viewHeight / bitmapHeight)
            targetMatrix.setScale(scale, scale)

            // Centers the scaled bitmap in the content area, offset by the margin. Example:
            // contentWidth 600 and margin 20 give (600 - 800) / 2 + 20 = -80.
            val translateWidth =
                (cropView.contentWidth - bitmapWidth * scale) / 2f + cropView.margin
            val translateHeight =
                (cropView.contentHeight - bitmapHeight * scale) / 2f + cropView.margin

            targetMatrix.postTranslate(
                translateWidth,
                translateHeight
            )
            MatrixAnimator.animate(
                oldMatrix,
                targetMatrix,
                m_2(cropView, 10)
            )
        } else {
            // Otherwise zoom in twice around the double tap location.
            val onUpdate = n_2(cropView, 10)
            // The copy keeps oldMatrix unchanged as the animation's start. postConcat applies the
            // scale in view coordinates, so the tapped point stays fixed on screen.
            val targetMatrix = oldMatrix.copyMatrix()
            val scaleMatrix = Matrix()
            scaleMatrix.setScale(2f, 2f, e.x, e.y)
            targetMatrix.postConcat(scaleMatrix)
            MatrixAnimator.animate(oldMatrix, targetMatrix, onUpdate)
        }
        return true
    }
}
