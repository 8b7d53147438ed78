/*
 * Helpers for moving a ViewPager forward by one page.
 */
package pagerutils

import androidx.viewpager.widget.ViewPager

/**
 * Page steps of a [ViewPager].
 */
object ViewPagerUtils {

    fun hasNextPage(viewPager: ViewPager): Boolean {
        val count = viewPager.adapter?.count ?: 0
        // With no adapter the count is 0, so the result is false. With three pages it is true on
        // pages 0 and 1 only.
        return viewPager.currentItem < count - 1
    }

    fun showNextPage(viewPager: ViewPager) {
        viewPager.setCurrentItem(viewPager.currentItem + 1, true)
    }
}
