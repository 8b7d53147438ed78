/*
 * An implementer supplies only onTabSelected, and the empty defaults satisfy the rest of
 * TabLayout's listener contract.
 */
package tablayout

import com.google.android.material.tabs.TabLayout

/**
 * A tab listener whose callers only want the selection: unselect and reselect do nothing.
 */
interface TabSelectedListener : TabLayout.OnTabSelectedListener {

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
