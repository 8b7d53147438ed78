/*
 * Moves the mask layer with finger drags: each scroll step is scaled through the inverses of the
 * view's inverseViewMatrix and transformMatrix, using the view's shared scratch matrices, then
 * applied as a translation to maskMatrix before the view is redrawn.
 */
package doubleexposure.gesture

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.sign

internal class PanGestureListener(
    private val holder: MaskTouchHolder
) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onScroll(
        event: MotionEvent?,
        event1: MotionEvent?,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        val syvaVexView = holder.view

        val screenToViewMatrix = syvaVexView.inverseViewMatrix
        val canvasToScreenMatrix = syvaVexView.scratchMatrix
        screenToViewMatrix.invert(canvasToScreenMatrix)

        val viewToWorldMatrix = syvaVexView.transformMatrix
        val canvasToWorldMatrix = syvaVexView.tempMatrix2
        viewToWorldMatrix.invert(canvasToWorldMatrix)

        // preConcat yields inverse(transformMatrix) × inverse(inverseViewMatrix); mapRadius
        // returns an unsigned length from this combined scale, which is why the sign factor is
        // applied.
        canvasToWorldMatrix.preConcat(canvasToScreenMatrix)
        // map the screen scroll distance into mask coordinates, keeping its direction
        val tx = canvasToWorldMatrix.mapRadius(distanceX) * sign(distanceX)
        val ty = canvasToWorldMatrix.mapRadius(distanceY) * sign(distanceY)
        // Scroll distances are previous minus current position, so they are negated: a 20 px
        // rightward drag gives distanceX −20, at a combined scale of 0.5 tx is −10, and the mask
        // moves by +10.
        syvaVexView.maskMatrix.postTranslate(-tx, -ty)
        syvaVexView.invalidate()
        return true
    }
}
