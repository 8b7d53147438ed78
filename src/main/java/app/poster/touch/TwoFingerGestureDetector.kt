/*
 * Detects a two-finger rotation gesture and applies it as an incremental rotation to an
 * ImagePosterView's image matrix. onTouchEvent runs a small state machine. A second finger going
 * down starts the gesture unless a pointer is near a screen edge; in that case moves are watched
 * until the fingers leave the edge zone. While the gesture is in progress, each move compares the
 * vector between the two pointers in firstEvent with the current vector and rotates by the angle
 * between them. firstEvent is then replaced, so the next angle is measured from there. Subclasses
 * must also implement TouchTracker, because onTouchEvent casts this to it.
 */
package app.poster.touch

import android.content.Context
import android.graphics.Matrix
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.elvalia.imageposterlib.ui.ImagePosterView

/**
 * View rotations
 */
abstract class TwoFingerGestureDetector(val context: Context) {
    /**
     * Edge slop in screen pixels, from the platform ViewConfiguration.
     */
    val edgeSlop: Float = ViewConfiguration.get(context).scaledEdgeSlop.toFloat()
    /**
     * Reference event for angle measurement; it is owned here and recycled before being replaced.
     */
    @JvmField var firstEvent: MotionEvent? = null
    @JvmField var previousEvent: MotionEvent? = null
    var pressure = 0f
    var startPressure = 0f
    /**
     * Vector from pointer 0 to pointer 1 at firstEvent (start) and at the latest event (current).
     */
    var startDeltaX = 0f
    var startDeltaY = 0f
    var currentDeltaX = 0f
    var currentDeltaY = 0f
    @JvmField var inProgress = false

    /**
     * Test if an event occurred near an edge of the screen
     *
     * @param event Event to test
     * @return true if an event could be close to the edge of the screen, false otherwise.
     */
    fun isEdgeTouch(event: MotionEvent): Boolean {
        val metrics = context.resources.displayMetrics
        val rightSlop = metrics.widthPixels - edgeSlop
        val bottomSlop = metrics.heightPixels - edgeSlop
        val eventX0 = event.rawX
        val eventY0 = event.rawY
        // Raw coordinates exist only for pointer 0, so its raw-minus-local offset is applied to
        // pointer 1 to estimate that pointer's screen position.
        val offsetX = event.rawX - event.x
        // With a single pointer, the second point is (0, 0), which counts as an edge whenever
        // edgeSlop is positive, so a lone pointer reads as an edge touch.
        val eventX1 = if (event.pointerCount > 1) event.getX(1) + offsetX else 0f
        val offsetY = event.rawY - event.y
        val eventY1 = if (event.pointerCount > 1) event.getY(1) + offsetY else 0f
        val leftEdge0 = eventX0 < edgeSlop || eventY0 < edgeSlop || eventX0 > rightSlop || eventY0 > bottomSlop
        val leftEdge1 = eventX1 < edgeSlop || eventY1 < edgeSlop || eventX1 > rightSlop || eventY1 > bottomSlop
        // The result is true when either pointer lies within edgeSlop of any screen edge.
        return leftEdge0 && leftEdge1 || leftEdge0 || leftEdge1
    }

    /**
     * Track the current event
     *
     * @param event Event to track
     */
    fun trackEvent(event: MotionEvent) {
        val first = firstEvent
        // Recycling before obtaining the copy keeps at most one stored previous event.
        previousEvent?.recycle()
        previousEvent = MotionEvent.obtain(event)
        event.eventTime
        // firstEvent must already be set; otherwise this line throws.
        first!!.eventTime
        pressure = event.getPressure(event.actionIndex)
        startPressure = first.getPressure(first.actionIndex)
        // With fewer than two pointers, the deltas keep their earlier values.
        if (event.pointerCount < 2 || firstEvent == null || firstEvent!!.pointerCount < 2) {
            return
        }
        val x0 = firstEvent!!.getX(0)
        val y0 = firstEvent!!.getY(0)
        val x1 = firstEvent!!.getX(1)
        val y1 = firstEvent!!.getY(1)
        // Example: if firstEvent has pointers at (100,100) and (200,100), the start vector is
        // (100, 0).
        startDeltaX = x1 - x0
        startDeltaY = y1 - y0
        val x2 = event.getX(0)
        val y2 = event.getY(0)
        val x3 = event.getX(1)
        val y3 = event.getY(1)
        currentDeltaX = x3 - x2
        currentDeltaY = y3 - y2
    }

    /**
     * Process a touch event
     *
     * @param event Motion event
     */
    fun onTouchEvent(event: MotionEvent) {
        // Masking removes the pointer index bits, so POINTER_DOWN and POINTER_UP match for any
        // finger.
        val actionCode = event.action and MotionEvent.ACTION_MASK
        if (!inProgress) {
            val tracker = this as TouchTracker
            when (actionCode) {
                MotionEvent.ACTION_POINTER_DOWN -> {
                    tracker.reset()
                    firstEvent = MotionEvent.obtain(event)
                    trackEvent(event)
                    // isTracking set to true means the gesture began at an edge and is waiting to
                    // move away from it.
                    tracker.isTracking = isEdgeTouch(event)
                    // The gesture starts only when no pointer is near a screen edge
                    if (!tracker.isTracking) {
                        inProgress = true
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    if (tracker.isTracking) {
                        tracker.isTracking = isEdgeTouch(event)
                        if (!tracker.isTracking) {
                            inProgress = true
                        }
                    }
                }
            }
        } else {
            val tracker = this as TouchTracker
            when (actionCode) {
                MotionEvent.ACTION_POINTER_UP -> {
                    trackEvent(event)
                    tracker.reset()
                }

                MotionEvent.ACTION_CANCEL -> {
                    tracker.reset()
                }

                MotionEvent.ACTION_MOVE -> {
                    trackEvent(event)
                    // Example: a start pressure of 0.6 and a current pressure of 0.5 give a ratio
                    // of 0.83, which is above 0.67, so the rotation is applied.
                    if (pressure / startPressure > exitPressure) {
                        rotate(tracker.callback.owner.posterView, angleHacked())
                        firstEvent!!.recycle()
                        // Replacing the reference event makes the next angle relative to this
                        // move, so rotations do not add up twice.
                        firstEvent = MotionEvent.obtain(event)
                    }
                }
            }
        }
    }

    /**
     * Maps the source rect's center through the current matrix into view coordinates, then
     * post-rotates about that point, so the image turns around its on-screen center. The view's
     * pointBuffer is reused for this.
     */
    private fun rotate(v: ImagePosterView, degrees: Float) {
        val r = v.sourceRect
        val cx = r.centerX()
        val points = v.pointBuffer
        points[0] = cx
        points[1] = r.centerY()
        val matrix: Matrix = v.imageMatrix
        matrix.mapPoints(points)
        matrix.postRotate(degrees, points[0], points[1])
        v.invalidate()
    }

    private fun angleHacked(): Float {
        // The difference of the two atan2 angles, in degrees and negated. Example: start (100,0)
        // gives 0 and current (0,100) gives π/2, so the result is -(180·(0−π/2)/π) = 90.
        return -(180 * (Math.atan2(startDeltaY.toDouble(), startDeltaX.toDouble()) -
                Math.atan2(currentDeltaY.toDouble(), currentDeltaX.toDouble())) / Math.PI).toFloat()
    }

    companion object {
        /**
         * Minimum ratio of current to start pressure needed for a move to rotate the image.
         */
        private const val exitPressure = 0.67f
    }
}
