package androidx.compose.animation.core

import android.graphics.RectF

/**
 * The program's own geometry helpers that the shrinker left here, with the members callers use.
 */
object j_2 {
    /** The area of a rect (the double exposure view compares the mask's area with the viewport's). */
    @JvmStatic
    fun d(rect: RectF): Float = rect.width() * rect.height()
}
