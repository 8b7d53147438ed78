/*
 * Turns a two-finger twist into rotation of the host's overlay image. handleTouch runs a two-state
 * machine: while not tracking, a second finger down copies the event as startEvent and tracking
 * starts only once neither pointer sits within edgeSlop of a screen edge; while tracking, each
 * move compares the finger-to-finger angle now with the one in startEvent and rotates the
 * overlay's matrix by the difference. startEvent is then replaced, so rotation is applied in small
 * increments. handleTouch casts this to RotationGestureDetector, whose handled flag, cancel and
 * listener it uses.
 */
package app.touch2

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration

abstract class TwoFingerGestureDetector(val context: Context) {

    val edgeSlop:Float= ViewConfiguration.get(context).scaledEdgeSlop.toFloat()
    var isTracking = false

    var startEvent: MotionEvent? = null
    var currentEvent: MotionEvent? = null
    var startPressure :Float=0f
    var endPressure :Float=0f
    var startDx:Float=0f
    var startDy:Float=0f
    var currentDx:Float=0f
    var currentDy:Float=0f

    /**
     * Pointer 1 is shifted by the view's screen offset (rawX - x) so both pointers are compared in
     * screen pixels. With a single pointer the second position is (0, 0), which counts as near an
     * edge whenever edgeSlop is positive; the returned expression reduces to firstNearEdge ||
     * secondNearEdge. Example: width 1080 and edgeSlop 12 give maxX 1068, so x = 1070 is near the
     * edge.
     */
    fun isEdgeTouch(event: MotionEvent): Boolean {

        val metrics = context.resources.displayMetrics

        val edgeSlop = edgeSlop

        val maxX = metrics.widthPixels - edgeSlop
        val maxY = metrics.heightPixels - edgeSlop

        // Locations
        val posX1 = event.rawX
        val posY1 = event.rawY
        val posX2 = if (event.pointerCount > 1) event.getX(1) + (event.rawX - event.x) else 0f
        val posY2 = if (event.pointerCount > 1) event.getY(1) + (event.rawY - event.y) else 0f

        // Whether each pointer is close to one of the four screen edges
        val firstNearEdge = posX1 < edgeSlop || posY1 < edgeSlop || posX1 > maxX || posY1 > maxY
        val secondNearEdge = posX2 < edgeSlop || posY2 < edgeSlop || posX2 > maxX || posY2 > maxY

        return firstNearEdge && secondNearEdge
                || firstNearEdge
                || secondNearEdge
    }

    /**
     * Needs startEvent to be set first (the !! throws otherwise); copies event into currentEvent
     * after recycling the previous copy. startPressure is read from the new event and endPressure
     * from startEvent.
     */
    fun updatePointers(event: MotionEvent) {
        val previous = startEvent
        val current = currentEvent
        if (current != null) {
            current.recycle()
            currentEvent = null
        }
        currentEvent = MotionEvent.obtain(event)
        val timeDelta = event.eventTime - previous!!.eventTime
        startPressure = event.getPressure(event.actionIndex)
        endPressure = previous.getPressure(previous.actionIndex)
        // With fewer than two pointers the deltas keep the values from the last two-pointer
        // update.
        if (event.pointerCount < 2 || previous.pointerCount < 2) return
        val px0 = previous.getX(0)
        val py0 = previous.getY(0)
        val px1 = previous.getX(1)
        val py1 = previous.getY(1)
        // Each delta pair is the vector from pointer 0 to pointer 1, whose angle handleTouch
        // compares.
        startDx = px1 - px0
        startDy = py1 - py0
        val cx0 = event.getX(0)
        val cy0 = event.getY(0)
        val cx1 = event.getX(1)
        val cy1 = event.getY(1)
        currentDx = cx1 - cx0
        currentDy = cy1 - cy0
    }

    fun handleTouch(event: MotionEvent){

        // Masking with 0xff strips the pointer index from actions such as ACTION_POINTER_DOWN.
        val action = event.action and 0xff
        // Any subclass other than RotationGestureDetector makes this cast throw
        // ClassCastException.
        val detector = this as RotationGestureDetector
        if (!isTracking) {
            when (action) {
                MotionEvent.ACTION_POINTER_DOWN -> {
                    detector.cancel()
                    startEvent = MotionEvent.obtain(event)
                    updatePointers(event)
                    // handled true means a pointer is near an edge; tracking waits, and
                    // ACTION_MOVE below rechecks until both pointers leave the edges.
                    detector.handled = isEdgeTouch(event)
                    if (!detector.handled) {
                        isTracking = true
                    }
                }
                MotionEvent.ACTION_MOVE -> if (detector.handled) {
                    detector.handled = isEdgeTouch(event)
                    if (!detector.handled) {
                        isTracking = true
                    }
                }
            }
        } else {
            when (action) {
                MotionEvent.ACTION_MOVE -> {
                    updatePointers(event)

                    // Rotate the overlay around the center of its image rect
                    if(startPressure/endPressure>0.67f){
                        val overlayView = detector.listener.host.overlayView
                        val startTheta: Double = Math.atan2(startDy.toDouble(), startDx.toDouble())
                        val currentTheta: Double = Math.atan2(currentDy.toDouble(), currentDx.toDouble())
                        // Example: start vector (100, 0) gives 0 and current (0, 100) gives pi/2,
                        // so 0 - pi/2 is -90 degrees and the negation makes it +90.
                        var theta: Float = ((startTheta - currentTheta) * 180 / Math.PI).toFloat()
                        theta = -theta
                        val matrix = overlayView.imageMatrix
                        val imageRect = overlayView.imageRect
                        var focusX = imageRect.centerX()
                        var focusY = imageRect.centerY()
                        val shapePoints = floatArrayOf(focusX, focusY)
                        // The image rect centre is in image space, so it is mapped through the
                        // matrix to the point where that centre is drawn before being used as the
                        // pivot.
                        matrix.mapPoints(shapePoints)
                        focusX = shapePoints[0]
                        focusY = shapePoints[1]
                        matrix.postRotate(theta, focusX, focusY)
                        // Rects, clip path and inner gradient depend on the matrix and are rebuilt
                        // after every rotation.
                        overlayView.updateRects()
                        overlayView.updateClipPath()
                        overlayView.applyInnerGradient(overlayView.portraitColor.innerColor)
                        overlayView.invalidate()

                        // Moving the baseline here means the next move measures only new twisting;
                        // when the pressure check fails the old baseline stays and the angle grows
                        // from it.
                        startEvent!!.recycle()
                        startEvent = MotionEvent.obtain(event)

                    }
                }
                MotionEvent.ACTION_CANCEL -> detector.cancel()
                MotionEvent.ACTION_POINTER_UP -> {
                    updatePointers(event)
                    detector.cancel()
                }
            }
        }
    }
}
