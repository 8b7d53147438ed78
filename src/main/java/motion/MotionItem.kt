/*
 * A new item starts at the identity matrix and opacity 255; callers change both in place.
 */
package motion

import android.graphics.Matrix

/**
 * One copy of the cut-out in the motion trail: where it is drawn and how opaque.
 */
class MotionItem {
    val matrix = Matrix()
    var alpha = 255
}
