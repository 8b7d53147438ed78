/*
 * The runnable runs on the main looper and reposts itself after each step; startAutoScroll clears
 * any earlier run before posting, and stopAutoScroll removes it and drops the pager.
 */
package promotion2

import android.os.Handler
import android.os.Looper
import androidx.viewpager.widget.ViewPager

/** Turns the pager to its next page every [INTERVAL_MS], back to the first after the last. */
class AutoScroller {

    private val handler = Handler(Looper.getMainLooper())
    private var viewPager: ViewPager? = null

    private val next = object : Runnable {
        override fun run() {
            val pager = viewPager ?: return
            val count = pager.adapter?.count ?: 0
            if (count > 1) {
                // With 3 pages on page 2, (2 + 1) % 3 wraps to page 0; with 0 or 1 pages nothing
                // moves, but it keeps polling.
                pager.currentItem = (pager.currentItem + 1) % count
            }
            handler.postDelayed(this, INTERVAL_MS)
        }
    }

    fun startAutoScroll(viewPager: ViewPager) {
        stopAutoScroll()
        this.viewPager = viewPager
        handler.postDelayed(next, INTERVAL_MS)
    }

    fun stopAutoScroll() {
        handler.removeCallbacks(next)
        viewPager = null
    }

    companion object {
        const val INTERVAL_MS = 3000L
    }
}
