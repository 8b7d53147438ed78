/*
 * Handles double taps by animating the crop view's canvas matrix in one of two ways: a reset to a
 * computed fitted matrix, or a zoom toward the tap. Both animations invalidate the view on each
 * update, and the tap is always reported as consumed.
 */
package app.crop.touch

import android.graphics.Matrix
import android.view.GestureDetector
import android.view.MotionEvent
import app.crop.animation.animateScaleToPoint
import app.crop.animation.animateToMatrix
import com.elvalia.croppylib.cropview.CropView
import kotlin.math.max

/**
 * Handles double taps on the [CropView]: either animates the bitmap back to its fitted matrix
 * or zooms in around the tapped point.
 */
public class DoubleTapListener(
    private val host: CropTouchHandler
) : GestureDetector.SimpleOnGestureListener() {

    override fun onDoubleTap(event: MotionEvent): Boolean {

        with(host.listener) {
            val doubleTapScale = 2f

            // When isZoomable reports true for the 2x level, the view is reset to the fitted
            // matrix; otherwise it zooms to 2x around the tap.
            val isZoomable = cropView.isZoomable(zoomLevel = doubleTapScale)

            val canvasMatrix = cropView.canvasMatrix

            if (isZoomable) {

                val initialMatrix = Matrix()

                val scaleX = cropView.parentBounds.width() / cropView.bitmapRect.width()
                val scaleY = cropView.parentBounds.height() / cropView.bitmapRect.height()

                // Taking the larger ratio makes the bitmap cover parentBounds: a 500x500 bitmap in
                // 1000x800 bounds gets ratios 2 and 1.6, so scale 2 and a 1000x1000 result.
                val scale = max(scaleX, scaleY)
                initialMatrix.setScale(scale, scale)

                // Centres the scaled bitmap in the view and shifts it by parentPadding; with
                // viewWidth 1000 and a 1000-wide scaled bitmap, targetTx equals parentPadding.
                val targetTx =
                    ((cropView.viewWidth - cropView.bitmapRect.width() * scale) / 2f) +
                        cropView.parentPadding

                val targetTy =
                    ((cropView.viewHeight - cropView.bitmapRect.height() * scale) / 2f) +
                        cropView.parentPadding

                initialMatrix.postTranslate(targetTx, targetTy)

                animateToMatrix(
                    matrix = canvasMatrix,
                    initialMatrix,
                    bitmapMatrixListener = { cropView.invalidate() }
                )
            } else {
                animateScaleToPoint(
                    canvasMatrixAnimator = canvasMatrix,
                    targetScale = doubleTapScale,
                    pivotX = event.x,
                    pivotY = event.y,
                    bitmapMatrixListener = { cropView.invalidate() }
                )
            }
        }

        return true
    }
}
