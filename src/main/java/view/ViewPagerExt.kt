/*
 * Two ViewPager steps that change page with a smooth scroll.
 */
package view

import androidx.viewpager.widget.ViewPager

/**
 * Turns to the next page; on the last page (or with no pages) [onEnd] runs instead.
 */
fun ViewPager.moveToNextOrEnd(onEnd: () -> Unit) {
    val count = adapter?.count ?: 0
    // With three pages, items 0 and 1 advance and item 2 calls onEnd; a null adapter counts as 0
    // pages, so onEnd runs.
    if (currentItem < count - 1) {
        setCurrentItem(currentItem + 1, true)
    } else {
        onEnd()
    }
}

/**
 * Turns to the previous page; on the first page [onEnd] runs instead.
 */
fun ViewPager.moveToPreviousOrEnd(onEnd: () -> Unit) {
    if (currentItem > 0) {
        setCurrentItem(currentItem - 1, true)
    } else {
        onEnd()
    }
}
