/*
 * Tracks a two-finger gesture and holds it back while a pointer sits within the system edge slop
 * of the screen. onTouchEvent arms when a second pointer goes down and waits until the touch
 * leaves the edge zone. After that, each move updates spans and pressure through updateEvents and
 * offers the gesture to the listener of the EdgeSwipeDetector that this instance is cast to.
 * startEvent is the baseline that spans and the pressure ratio are measured against, and lastEvent
 * holds a copy of the newest event.
 */
package gesture.edge

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration

internal abstract class EdgeGestureDetector(protected val context: Context) {
    private val edgeSlop: Float = ViewConfiguration.get(context).scaledEdgeSlop.toFloat()

    protected var inProgress = false

    protected var currentPressure = 0f
    private var startPressure = 0f
    protected var prevSpanX = 0f
    protected var prevSpanY = 0f
    protected var spanX = 0f
    protected var spanY = 0f
    protected var lastEvent: MotionEvent? = null
    private var startEvent: MotionEvent? = null

    private fun isEdgeTouch(event: MotionEvent): Boolean {
        val dm = context.resources.displayMetrics
        val rightEdge = dm.widthPixels - edgeSlop
        val bottomEdge = dm.heightPixels - edgeSlop

        val edgeX = event.rawX
        val edgeY = event.rawY

        val edgeSX1 = edgeX < edgeSlop
        val edgeSY1 = edgeY < edgeSlop

        // Raw position of the second pointer, or 0 when there is only one pointer.
        val edgeX2 = if (1 < event.pointerCount) event.rawX - event.x + event.getX(1) else 0f
        // Example: rawX 500 with x 100 gives an offset of 400, so a second pointer at view x 50 is
        // at raw x 450. The same offset applies to y.
        val edgeY2 = if (1 < event.pointerCount) event.rawY - event.y + event.getY(1) else 0f

        val edgeSX2 = edgeX2 < edgeSlop
        val edgeSY2 = edgeY2 < edgeSlop

        return edgeSX1 || edgeSY1 || edgeX > rightEdge || edgeY > bottomEdge ||
                edgeSX2 || edgeSY2 || edgeX2 > rightEdge || edgeY2 > bottomEdge
    }

    fun onTouchEvent(event: MotionEvent) {
        val action = event.action and MotionEvent.ACTION_MASK
        if (!inProgress) {
            // edgeActive, reset and activeListener live on EdgeSwipeDetector, so this instance
            // must be one or the cast throws.
            val me = this as EdgeSwipeDetector
            when {
                action == MotionEvent.ACTION_POINTER_DOWN -> {
                    me.reset()
                    startEvent = MotionEvent.obtain(event)
                    updateEvents(event)
                    // A gesture that starts at an edge waits until a later move finds no pointer
                    // near an edge.
                    me.edgeActive = isEdgeTouch(event)

                    if (!me.edgeActive) {
                        inProgress = true
                    }
                }
                action == MotionEvent.ACTION_MOVE && me.edgeActive -> {
                    me.edgeActive = isEdgeTouch(event)
                    if (!me.edgeActive) {
                        inProgress = true
                    }
                }
            }
        } else {
            val me = this as EdgeSwipeDetector
            when (action) {
                MotionEvent.ACTION_MOVE -> {
                    updateEvents(event)
                    // Ratio of current to baseline pressure. Example: 0.5 / 0.9 ≈ 0.56 is below
                    // 0.67, so the listener is not called.
                    val scale = currentPressure / startPressure

                    // When the listener accepts the step, the current event becomes the new
                    // baseline, and later spans and ratios are measured from it.
                    if (scale > 0.67f && me.activeListener.onSpan(me)) {
                        val oldEvent = startEvent!!
                        startEvent = MotionEvent.obtain(event)
                        oldEvent.recycle()
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    me.reset()
                }
                MotionEvent.ACTION_POINTER_UP -> {
                    updateEvents(event)
                    me.reset()
                }
            }
        }
    }

    private fun updateEvents(event: MotionEvent) {
        // startEvent must already be set, because prev is dereferenced below.
        val prev = startEvent

        if (lastEvent != null) {
            lastEvent!!.recycle()
            lastEvent = null
        }
        lastEvent = MotionEvent.obtain(event)

        event.eventTime
        prev!!.eventTime

        currentPressure = event.getPressure(event.actionIndex)
        startPressure = prev.getPressure(prev.actionIndex)

        // Spans are the offsets from pointer 0 to pointer 1 in view coordinates: pointers at (100,
        // 200) and (300, 250) give spanX 200 and spanY 50. If either event has fewer than two
        // pointers, the previous spans are kept.
        if (event.pointerCount >= 2
            && prev.pointerCount >= 2
        ) {
            var x = prev.getX(0)
            var y = prev.getY(0)

            x = prev.getX(1) - x
            y = prev.getY(1) - y
            prevSpanX = x
            prevSpanY = y

            x = event.getX(0)
            y = event.getY(0)

            x = event.getX(1) - x
            y = event.getY(1) - y
            spanX = x
            spanY = y
        }
    }
}
