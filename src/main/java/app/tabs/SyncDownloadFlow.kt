/*
 * Two listeners share categoryIndexMap and the tabPicked flag, one on the tab strip and one on the
 * list. attach arms the flag and registers both, and reset removes them. The scroll side finds the
 * category of the first visible row and selects its tab, and the tab side scrolls to the category
 * start only for selections it did not cause.
 */
package app.tabs

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout

/**
 * Keeps the mask category tabs and the mask list in step (in no file; written from the mask list
 * view, which holds it, and the category observer, which builds it as MaskTabController): a picked
 * tab scrolls the list to the category's first mask, a scrolled list selects the tab of the first
 * mask shown. categoryIndexMap holds each category's first position in the list.
 */
class SyncDownloadFlow(
    private val maskCategoriesTabLayout: TabLayout,
    private val recyclerView: RecyclerView,
    private val categoryIndexMap: List<Int>
) {

    /**
     * False until attach, and briefly false while the scroll listener selects a tab, so
     * onTabSelected skips selections made by the code.
     */
    private var tabPicked = false

    private val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            if (!tabPicked) return
            // A tab with no entry in the map is ignored. Offset 0 puts the category's first item
            // at the top of the list.
            val position = categoryIndexMap.getOrNull(tab.position) ?: return
            (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) = Unit

        // Reselecting the current tab scrolls back to its category's first item.
        override fun onTabReselected(tab: TabLayout.Tab) = onTabSelected(tab)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val first = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: return
            // The map must be ascending. For [0, 5, 12] and first visible row 7, indexOfLast gives
            // 1, the second tab. A first position of -1 (NO_POSITION, as for an empty list)
            // matches nothing, gives -1 and is skipped.
            val category = categoryIndexMap.indexOfLast { it <= first }
            if (category >= 0 && category != maskCategoriesTabLayout.selectedTabPosition) {
                // select() calls onTabSelected at once. Clearing the flag around it stops that
                // call from snapping the list back to the category start in the middle of a
                // scroll.
                tabPicked = false
                maskCategoriesTabLayout.getTabAt(category)?.select()
                tabPicked = true
            }
        }
    }

    /**
     * The flag is set before registering, so the first user tab pick already scrolls.
     */
    fun attach() {
        tabPicked = true
        maskCategoriesTabLayout.addOnTabSelectedListener(tabListener)
        recyclerView.addOnScrollListener(scrollListener)
    }

    /**
     * Only unregisters; tabPicked keeps its value, and attach can register both listeners again.
     */
    fun reset() {
        maskCategoriesTabLayout.removeOnTabSelectedListener(tabListener)
        recyclerView.removeOnScrollListener(scrollListener)
    }
}
