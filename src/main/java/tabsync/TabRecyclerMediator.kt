/*
 * Both listeners share selectingFromScroll. The scroll listener raises it while it selects a tab,
 * so the tab listener skips that selection instead of starting a scroll. Neither listener acts
 * until attach runs, and detach removes both.
 */
package tabsync

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout

/**
 * Keeps a category tab row and a list in step: picking tab i scrolls the list to its first item
 * (startPositions[i]); scrolling the list selects the tab whose range holds the first visible item.
 */
class TabRecyclerMediator(
    private val tabLayout: TabLayout,
    private val recyclerView: RecyclerView,
    private val startPositions: List<Int>
) {

    private var selectingFromScroll = false

    private val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            if (selectingFromScroll) return
            startPositions.getOrNull(tab.position)?.let { recyclerView.smoothScrollToPosition(it) }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
            // Reselecting scrolls back to the tab's first item even after the list has moved on
            // within that tab's range.
            onTabSelected(tab)
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val first = (recyclerView.layoutManager as? LinearLayoutManager)
                ?.findFirstVisibleItemPosition() ?: return
            // startPositions is read as ascending, and the last start not past the first visible
            // item names the tab; for example, starts [0, 5, 12] with item 7 first give tab 1.
            val tabIndex = startPositions.indexOfLast { it <= first }
            if (tabIndex < 0 || tabIndex == tabLayout.selectedTabPosition) return
            selectingFromScroll = true
            tabLayout.getTabAt(tabIndex)?.select()
            selectingFromScroll = false
        }
    }

    fun attach() {
        tabLayout.addOnTabSelectedListener(tabListener)
        recyclerView.addOnScrollListener(scrollListener)
    }

    fun detach() {
        tabLayout.removeOnTabSelectedListener(tabListener)
        recyclerView.removeOnScrollListener(scrollListener)
    }
}
