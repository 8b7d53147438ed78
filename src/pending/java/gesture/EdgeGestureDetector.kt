package gesture

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration

/**
 * Base class for gesture detectors.
 */
abstract class EdgeGestureDetector(val context: Context) {

    /** Events kept between touch updates. */
    var startEvent: MotionEvent? = null
    /**
     * Copy of the latest event passed to updateTouchState. It is recycled and replaced on every
     * update.
     */
    var prevEvent: MotionEvent? = null

    /* Current and previous state of key touch parameters. */
    var currPressure = 0f
    /**
     * Pressure from startEvent. Divided into currPressure to get the move ratio.
     */
    var prevPressure = 0f
    /**
     * Spans are only refreshed when both events have two or more pointers. Otherwise they keep
     * their last values.
     */
    var prevSpanX = 0f
    var prevSpanY = 0f
    var currSpanX = 0f
    var currSpanY = 0f

    /** Whether a gesture is currently in progress. */
    var inProgress = false

    /** Edge slop from the view configuration. */
    val edgeSlop = ViewConfiguration.get(context).scaledEdgeSlop.toFloat()

    /** Determines if a touch event is on an edge. */
    fun isEdgeTouch(event: MotionEvent): Boolean {

        /* Bounds of screen and clamp regions. */
        val context = context
        val resources = context.resources
        val metrics = resources.displayMetrics
        val w = metrics.widthPixels.toFloat()
        val h = metrics.heightPixels.toFloat()
        val right = w - edgeSlop
        val bottom = h - edgeSlop

        /* Convert local coordinates to raw coordinates. */
        val x1 = event.rawX
        val y1 = event.rawY
        // Offset between screen and view coordinates. The second pointer only reports local
        // coordinates, so this offset moves it into the same space as the display bounds.
        val xOffset = event.rawX - event.x
        val yOffset = event.rawY - event.y

        /* Raw coordinates of the second pointer, if there is one. */
        var x2 = 0.0f
        // With one pointer these stay 0, so the edge2 test checks the screen origin.
        var y2 = 0.0f
        if (1 < event.pointerCount) {
            x2 = event.getX(1) + xOffset
            y2 = event.getY(1) + yOffset
        }

        /* Determine if each point is on an edge. */
        val edge1 = x1 < edgeSlop || y1 < edgeSlop || x1 > right || y1 > bottom
        val edge2 = x2 < edgeSlop || y2 < edgeSlop || x2 > right || y2 > bottom
        // This expression is equivalent to edge1 || edge2. A touch counts as an edge touch when
        // either point is inside the slop band.
        return edge1 && edge2 || edge1 || edge2
    }

    /** Processes all touch events. */
    fun handleTouch(event: MotionEvent) {
        val action = event.action
        val actionCode = action and MotionEvent.ACTION_MASK
        // Only MultiTouchDetector subclasses may call this. Any other subclass throws
        // ClassCastException here.
        val detector = this as MultiTouchDetector
        val listener = detector.listener

        /* Check if there is an active gesture. */
        if (inProgress) {

            /* Handle touch actions. */
            when(actionCode) {
                MotionEvent.ACTION_POINTER_UP -> {
                    updateTouchState(event)
                    detector.resetState()
                }
                MotionEvent.ACTION_MOVE -> {
                    updateTouchState(event)
                    // Ratio of the current pressure to the pressure at startEvent. For example,
                    // 0.4 / 0.5 = 0.8, which passes the 0.67 check.
                    val touchDelta = currPressure / prevPressure
                    if(touchDelta > 0.67f) {
                        listener.onScale(detector)
                        // startEvent is recycled before it is replaced, so the pooled event is
                        // released. Later ratios are measured against this event.
                        startEvent!!.recycle()
                        startEvent = MotionEvent.obtain(event)
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    detector.resetState()
                }
            }

            /* Check for starting touches not on the edge. */
        } else {

            when (actionCode) {
                MotionEvent.ACTION_POINTER_DOWN -> {

                    /* Check if this touch is on the edge. */
                    detector.resetState()
                    // A copy is stored because the framework may reuse the original event after
                    // dispatch. This must come before updateTouchState, which dereferences
                    // startEvent.
                    startEvent = MotionEvent.obtain(event)
                    updateTouchState(event)
                    // An edge start holds the gesture back. Later MOVE events re-test the position
                    // until it leaves the edge.
                    detector.edgeTouchActive = isEdgeTouch(event)

                    /* Exit early if triggered on edges. */
                    if (detector.edgeTouchActive) return

                    /* Start the gesture. */
                    inProgress = true
                }
                // If no edge touch is pending, MOVE before a start does nothing.
                MotionEvent.ACTION_MOVE -> {

                    /* Only re-check when the gesture was held back by an edge touch. */
                    if (!detector.edgeTouchActive) return

                    /* Check if this touch is on the edge. */
                    detector.edgeTouchActive = isEdgeTouch(event)

                    /* Exit early if triggered on edges. */
                    if (detector.edgeTouchActive) return

                    /* Start the gesture. */
                    inProgress = true
                }
            }
        }
    }

    /**
     * Obtains the latest touch state based on
     * the current motion event.
     */
    fun updateTouchState(event: MotionEvent) {

        /* Recycle the previously stored event. */
        if (prevEvent != null) {
            // Recycling the previous copy first keeps at most one stored prevEvent.
            prevEvent!!.recycle()
            prevEvent = null
        }

        /* Store a copy of the current event. */
        prevEvent = MotionEvent.obtain(event)
        val currEventTime = event.eventTime
        // Throws if startEvent has not been set. Callers set it on POINTER_DOWN first.
        val prevEventTime = startEvent!!.eventTime

        /* Determine current and previous pressure. */
        currPressure = event.getPressure(event.actionIndex)
        prevPressure = startEvent!!.getPressure(startEvent!!.actionIndex)

        /* If there are multiple pointers get span coordinates. */
        if (event.pointerCount >= 2 && startEvent != null && startEvent!!.pointerCount >= 2) {

            // Previous.
            val px0 = startEvent!!.getX(0)
            val py0 = startEvent!!.getY(0)
            val px1 = startEvent!!.getX(1)
            val py1 = startEvent!!.getY(1)
            // Span is the signed distance from pointer 0 to pointer 1. For example, x0 = 100 and
            // x1 = 300 gives 200.
            prevSpanX = px1 - px0
            prevSpanY = py1 - py0

            // Current.
            val cx0 = event.getX(0)
            val cy0 = event.getY(0)
            val cx1 = event.getX(1)
            val cy1 = event.getY(1)
            currSpanX = cx1 - cx0
            currSpanY = cy1 - cy0
        }
    }
}
