/*
 * Every startScroll runs for the fixed 1000 ms; the start point and distance pass through
 * unchanged.
 */
package promotion2

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

/** A scroller that turns a page in [DURATION_MS], whatever duration the pager asks for. */
class SlowScroller(context: Context, interpolator: Interpolator) : Scroller(context, interpolator) {

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, DURATION_MS)
    }

    companion object {
        const val DURATION_MS = 1000
    }
}
