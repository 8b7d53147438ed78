/*
 * Swaps the scroller a ViewPager uses by writing its declared field through reflection; a missing
 * field throws NoSuchFieldException.
 */
package viewpagerutil

import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

/** Gives a pager another scroller (its private field, which the pager offers no setter for). */
object ScrollerUtils {
    fun setScroller(viewPager: ViewPager, scroller: Scroller) {
        val field = ViewPager::class.java.getDeclaredField("mScroller")
        field.isAccessible = true
        field.set(viewPager, scroller)
    }
}
