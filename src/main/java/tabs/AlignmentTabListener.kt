/*
 * Maps a selected tab's position to the AlignmentType with the same index and passes that type to
 * the controller view.
 */
package tabs

import com.google.android.material.tabs.TabLayout
import com.elvalia.texteditorlib.ui.view.alignment.AlignmentControllerView
import com.elvalia.texteditorlib.ui.view.alignment.AlignmentType

/**
 * The alignment tabs (left, center, right, added in AlignmentType's index order): a picked tab
 * selects its alignment.
 */
class AlignmentTabListener(private val view: AlignmentControllerView) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        val position = tab?.position ?: return
        // A null tab returns at once, and a position that no type's index matches selects nothing.
        AlignmentType.values().firstOrNull { it.index == position }?.let { view.selectAlignment(it) }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
