/*
 * Keeps copies of touch events so that pressure and two-finger span can be compared between the
 * previous and the current event. It also tests whether a touch lies near the screen border.
 * trackEvent needs previousEvent to be set beforehand; it then replaces currentEvent with a fresh
 * copy and refreshes the pressures and spans.
 */
package app.touch

import android.content.Context
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.ViewConfiguration

/**
 * Tracks consecutive touch events together with their pressures and pointer spans
 */
abstract class TouchGestureTracker(
    val context: Context,
) {

    var inProgress = false

    private val edgeSlop = ViewConfiguration.get(context).scaledEdgeSlop.toFloat()

    var previousEvent: MotionEvent? = null
    var currentEvent: MotionEvent? = null

    var currentPressure = 0.0f
        private set

    var previousPressure = 0.0f
        private set

    var previousSpanX = 0.0f
        private set

    var previousSpanY = 0.0f
        private set

    var currentSpanX = 0.0f
        private set

    var currentSpanY = 0.0f
        private set

    fun isEdgeTouch(event: MotionEvent): Boolean {

        val metrics: DisplayMetrics = context.resources.displayMetrics

        // The border band is edgeSlop wide on every side: with a 1080-pixel-wide display and a
        // slop of 24, a rawX below 24 or above 1056 counts as an edge.
        val edgeX = metrics.widthPixels - edgeSlop
        val edgeY = metrics.heightPixels - edgeSlop

        val x0 = event.rawX
        val y0 = event.rawY

        val dx = event.rawX - event.x
        // The second pointer's screen position is its view position plus the offset between the
        // first pointer's raw and view coordinates.
        val x1 = if (event.pointerCount > 1) {
            dx + event.getX(1)
        } else {
            0.0f
        }

        val dy = event.rawY - event.y
        val y1 = if (event.pointerCount > 1) {
            dy + event.getY(1)
        } else {
            0.0f
        }

        val edge0 = x0 < edgeSlop || y0 < edgeSlop || x0 > edgeX || y0 > edgeY
        val edge1 = x1 < edgeSlop || y1 < edgeSlop || x1 > edgeX || y1 > edgeY

        // Equivalent to edge0 || edge1, so either pointer near the border is enough.
        return (edge0 && edge1) || (edge0 && !edge1) || (!edge0 && edge1)
    }

    fun trackEvent(event: MotionEvent) {
        val prev = previousEvent
        val curr = currentEvent

        curr?.apply {
            // The old copy is recycled before being replaced, which returns it to MotionEvent's
            // pool.
            recycle()
            currentEvent = null
        }

        // obtain makes a copy, because the system may reuse the passed event after dispatch.
        currentEvent = MotionEvent.obtain(event)

        // previousEvent must be non-null here or the !! throws, and this method never advances it.
        val timeDelta = event.eventTime - prev!!.eventTime

        currentPressure = event.getPressure(event.actionIndex)
        previousPressure = prev.getPressure(prev.actionIndex)

        // Spans change only when both events have at least two pointers; otherwise the last values
        // are kept.
        if (event.pointerCount >= 2 && prev != null && prev.pointerCount >= 2) {
            val dx0 = prev.getX(0)
            val dy0 = prev.getY(0)
            val dx1 = prev.getX(1)
            val dy1 = prev.getY(1)
            // Spans are signed differences, pointer 1 minus pointer 0, in view coordinates:
            // pointers at x 100 and 300 give 200, or -200 if swapped.
            previousSpanX = dx1 - dx0
            previousSpanY = dy1 - dy0

            val cx0 = event.getX(0)
            val cy0 = event.getY(0)
            val cx1 = event.getX(1)
            val cy1 = event.getY(1)
            currentSpanX = cx1 - cx0
            currentSpanY = cy1 - cy0
        }
    }
}
