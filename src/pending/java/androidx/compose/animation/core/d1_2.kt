/*
 * Converts a FloatRect to a p_2 given in left, top, right, bottom order, returns the length of a
 * TextEntry's value, and otherwise only casts a Throwable; b of 3 or more takes the Throwable
 * branch.
 */
package androidx.compose.animation.core

import functions.UnaryCallback
import geometry.FloatRect
import lang.UnitValue
import textinput.TextEntry

/** Several one-argument callbacks in one class; [b] selects the behaviour. */
class d1_2(@JvmField val b: Int) : UnaryCallback {

    override fun invoke(o: Any?): Any? {
        return when (b) {
            0 -> {
                val rect = o as FloatRect
                val left = rect.left
                val bottom = rect.bottom
                val top = rect.top
                val right = rect.right
                p_2(left, top, right, bottom)
            }
            1 -> {
                o as Throwable?
                UnitValue
            }
            2 -> {
                val entry = o as TextEntry
                // Counts UTF-16 chars, so a surrogate pair adds 2.
                entry.value.length
            }
            else -> {
                o as Throwable?
                UnitValue
            }
        }
    }
}
