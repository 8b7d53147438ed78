/*
 * Turns a fling into one of four directions using only its start and end points, ignoring
 * velocity, and passes it to onSwipe. onSwipe forwards up and down to hooks that subclasses
 * override, and reports left and right as not handled.
 */
package com.elvalia.homepagelib.stories

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.atan2

open class OnSwipeListener : GestureDetector.SimpleOnGestureListener() {

    enum class Direction {
        up, down, left, right;

        companion object {
            fun inRange(angle: Double, init: Float, end: Float): Boolean {
                return angle >= init && angle < end
            }
        }
    }

    override fun onFling(
        e1: MotionEvent?, e2: MotionEvent,
        velocityX: Float, velocityY: Float
    ): Boolean {
        when {
            // With no start event there is no direction to compute, so the fling is left
            // unconsumed.
            e1 == null -> return false
            else -> {
                val earlierX = e1.x
                val earlierY = e1.y
                val laterX = e2.x
                val laterY = e2.y
                // The y difference is flipped so that upward is positive. The +PI here and the
                // +180 below add 360 degrees in total, so angle is that math angle wrapped into
                // [0, 360). Example: a straight upward fling gives atan2 = 90 degrees and raw =
                // 270, and (270 + 180) % 360 = 90, which falls in the up sector.
                val raw = atan2((earlierY - laterY).toDouble(), (laterX - earlierX).toDouble()) + Math.PI
                val angle = (raw * 180 / Math.PI + 180) % 360  // [0, 360)
                val vector = when {
                    Direction.inRange(angle, 45f, 135f) -> Direction.up
                    Direction.inRange(angle, 0f, 45f) || Direction.inRange(angle, 315f, 360f) -> Direction.right
                    Direction.inRange(angle, 225f, 315f) -> Direction.down
                    else -> Direction.left
                }

                return this.onSwipe(vector)
            }
        }
    }

    /**
     * Returns true, consuming the fling, only for up and down.
     */
    open fun onSwipe(direction: Direction): Boolean {
        when (direction) {
            Direction.up -> this.onSwipeUp()
            Direction.down -> this.onSwipeDown()
            else -> return false
        }
        return true
    }

    protected open fun onSwipeUp() {

    }

    protected open fun onSwipeDown() {

    }
}
