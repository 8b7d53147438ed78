/*
 * Tracks a two-finger gesture from raw MotionEvents and does not start it while a finger lies in
 * the screen's edge zone. handleTouch() waits for a second pointer, keeps a copy of that event as
 * downEvent, and starts tracking once isEdgeTouch() is false. While tracking, each move refreshes
 * the finger spans and pressure through saveEventState() and may pass the update to the listener.
 * handleTouch() casts to TwoFingerGestureTracker, so a subclass must be one, and saveEventState()
 * needs downEvent set first.
 */
package app.gesture

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration
import ss.TwoFingerGestureTracker

// flag is not read; only the two-argument constructor sets the edge slop
abstract class EdgeTouchTracker(val ctx: Context, flag: Boolean, var side: Int) {
    /**
     * Copy of the latest event; saveEventState() recycles the previous copy before replacing it.
     */
    @JvmField var lastEvent: MotionEvent? = null
    /**
     * Finger span (pointer 1 minus pointer 0) at downEvent; deltaX and deltaY hold the span at the
     * current event.
     */
    @JvmField var prevDeltaX = 0f
    @JvmField var prevDeltaY = 0f
    @JvmField var deltaX = 0f
    @JvmField var deltaY = 0f
    @JvmField var tracking = false
    /**
     * Stays 0 with the three-argument constructor, so only points off the screen then count as
     * edge touches.
     */
    var edgeSlop = 0.0f
    @JvmField var downEvent: MotionEvent? = null
    var pressure = 0f
    var startPressure = 0f

    constructor(ctx: Context, side: Int) : this(ctx, false, side) {
        edgeSlop = ViewConfiguration.get(ctx).scaledEdgeSlop.toFloat()
    }

    // True when the first or the second pointer lies within the edge slop of the screen
    fun isEdgeTouch(ev: MotionEvent): Boolean {
        // Both branches run the same steps, so side does not change the result.
        return when (side) {
            0 -> {
                val m = ctx.resources.displayMetrics
                val width = m.widthPixels.toFloat()
                val height = m.heightPixels.toFloat()
                val rightInner = width - edgeSlop
                val bottomInner = height - edgeSlop
                
                val x1 = ev.rawX
                val y1 = ev.rawY
                // Pointer 1 has only local coordinates, so the first pointer's raw-minus-local
                // offset is added: rawX 500 and x 300 give 200, and a local x of 400 becomes 600.
                val xOffset = ev.rawX - ev.x
                val x2 = if (1 < ev.pointerCount) ev.getX(1) + xOffset else 0.0f
                val yOffset = ev.rawY - ev.y
                // With one pointer, x2 and y2 stay 0, which is below any positive slop, so the
                // result is then true.
                val y2 = if (1 < ev.pointerCount) ev.getY(1) + yOffset else 0.0f

                val isEdge1 = x1 < edgeSlop || y1 < edgeSlop || x1 > rightInner || y1 > bottomInner
                val isEdge2 = x2 < edgeSlop || y2 < edgeSlop || x2 > rightInner || y2 > bottomInner

                // Both branches reduce to isEdge1 || isEdge2.
                if (isEdge1 && isEdge2) {
                    true
                } else isEdge1 || isEdge2
            }
            else -> {
                val m = ctx.resources.displayMetrics
                val width = m.widthPixels.toFloat()
                val height = m.heightPixels.toFloat()
                val rightInner = width - edgeSlop
                val bottomInner = height - edgeSlop
                
                val x1 = ev.rawX
                val y1 = ev.rawY
                val xOffset = ev.rawX - ev.x
                val x2 = if (1 < ev.pointerCount) ev.getX(1) + xOffset else 0.0f
                val yOffset = ev.rawY - ev.y
                val y2 = if (1 < ev.pointerCount) ev.getY(1) + yOffset else 0.0f

                val isEdge1 = x1 < edgeSlop || y1 < edgeSlop || x1 > rightInner || y1 > bottomInner
                val isEdge2 = x2 < edgeSlop || y2 < edgeSlop || x2 > rightInner || y2 > bottomInner

                if (isEdge1 && isEdge2) {
                    true
                } else isEdge1 || isEdge2
            }
        }
    }

    open fun handleTouch(event: MotionEvent) {
        var action = event.action
        if (!tracking) {
            val tracker = this as TwoFingerGestureTracker
            // Masking with 255 drops the pointer index, so ACTION_POINTER_DOWN matches whichever
            // finger comes down.
            when (action and 255) {
                MotionEvent.ACTION_MOVE -> {
                     // A gesture that began at the edge is tested again on each move and starts
                     // tracking once no finger is in the edge zone.
                     if (tracker.sloppyGesture) {
                         tracker.sloppyGesture = tracker.isEdgeTouch(event)
                         if (!tracker.sloppyGesture) {
                             tracker.tracking = true
                         }
                     }
                }
                MotionEvent.ACTION_POINTER_DOWN -> {
                    tracker.resetState()
                    // A copy is kept because the passed event may be reused after dispatch.
                    tracker.downEvent = MotionEvent.obtain(event)
                    tracker.saveEventState(event)
                    tracker.sloppyGesture = tracker.isEdgeTouch(event)
                    if (!tracker.sloppyGesture) {
                        tracker.tracking = true
                    }
                }
            }
        } else {
            val tracker = this as TwoFingerGestureTracker
            when (action and 255) {
                MotionEvent.ACTION_MOVE -> {
                    tracker.saveEventState(event)
                    // The update is only passed on while the pressure ratio stays above 0.67
                    if (tracker.pressure / tracker.startPressure > 0.67f && tracker.listener.onUpdate(tracker)) {
                        // When the listener accepts, downEvent moves to this event, so the next
                        // spans are measured from here.
                        tracker.downEvent!!.recycle()
                        tracker.downEvent = MotionEvent.obtain(event)
                    }
                }
                MotionEvent.ACTION_POINTER_UP -> {
                    // The lifting finger's event is recorded before resetState() runs.
                    tracker.saveEventState(event)
                    tracker.resetState()
                }
                MotionEvent.ACTION_CANCEL -> {
                    tracker.resetState()
                }
            }
        }
    }

    fun saveEventState(event: MotionEvent) {
        when (side) {
            0 -> {
                lastEvent?.recycle()
                lastEvent = null
                lastEvent = MotionEvent.obtain(event)
                // Throws if downEvent is null, so this must follow the copy made on
                // ACTION_POINTER_DOWN.
                var localDownEvent = downEvent!!
                pressure = event.getPressure(event.actionIndex)
                startPressure = localDownEvent.getPressure(localDownEvent.actionIndex)
                // Spans change only when both events hold at least two pointers; otherwise the
                // earlier values stay.
                if (event.pointerCount >= 2) {
                    if (localDownEvent.pointerCount >= 2) {
                        prevDeltaX = localDownEvent.getX(1) - localDownEvent.getX(0)
                        prevDeltaY = localDownEvent.getY(1) - localDownEvent.getY(0)
                        deltaX = event.getX(1) - event.getX(0)
                        deltaY = event.getY(1) - event.getY(0)
                    }
                }
            }
            else -> {
                lastEvent?.recycle()
                lastEvent = null
                lastEvent = MotionEvent.obtain(event)
                var localDownEvent = downEvent!!
                pressure = event.getPressure(event.actionIndex)
                startPressure = localDownEvent.getPressure(localDownEvent.actionIndex)
                if (event.pointerCount >= 2) {
                    if (localDownEvent.pointerCount >= 2) {
                        prevDeltaX = localDownEvent.getX(1) - localDownEvent.getX(0)
                        prevDeltaY = localDownEvent.getY(1) - localDownEvent.getY(0)
                        deltaX = event.getX(1) - event.getX(0)
                        deltaY = event.getY(1) - event.getY(0)
                    }
                }
            }
        }
    }

}
