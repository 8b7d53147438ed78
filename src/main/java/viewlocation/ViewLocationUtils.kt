/*
 * Wraps View.getLocationOnScreen, which fills a two-int array with x then y, into a Point, and the
 * extension forwards to it.
 */
package viewlocation

import android.graphics.Point
import android.view.View

/**
 * Where a view stands on the screen; the panels take the difference of two locations to centre
 * their reveal on the tapped item.
 */
object ViewLocationUtils {

    @JvmStatic
    fun locationOf(view: View): Point {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return Point(location[0], location[1])
    }
}

fun View.getLocationPoint(): Point = ViewLocationUtils.locationOf(this)
