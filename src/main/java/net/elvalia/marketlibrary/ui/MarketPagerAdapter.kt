/*
 * Feeds a ViewPager one fragment per market tab: setTabItems swaps the list and notifies the
 * pager, which then asks getCount, getItem and getPageTitle per position.
 */
package net.elvalia.marketlibrary.ui

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import net.elvalia.marketlibrary.ui.list.fonts.FontsMarketFragment
import net.elvalia.marketlibrary.ui.list.sticker.StickersMarketFragment

/**
 * Only the visible page reaches the resumed state; the other pages stay at most started.
 */
internal class MarketPagerAdapter(private val context: Context, fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * data holder of pager adapter
     */
    private var tabItems: List<MarketTabItem> = arrayListOf()

    /**
     * updates the adapter with a new data
     */
    fun setTabItems(marketTabItemList: List<MarketTabItem>) {
        this.tabItems = marketTabItemList
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment {
        // Each call builds a fresh fragment picked only by the item's type, so no data from the
        // item reaches the fragment.
        return when (val item = tabItems[position]) {
            is MarketTabItem.FontMarketTabItem -> {
                FontsMarketFragment.newInstance()
            }
            is MarketTabItem.StickerMarketTabItem -> {
                StickersMarketFragment.newInstance()
            }
        }
    }

    override fun getCount(): Int {
        return tabItems.size
    }

    override fun getItemPosition(obj: Any): Int {
        // Reporting every page as gone makes the pager rebuild all pages after setTabItems instead
        // of keeping fragments at their old positions.
        return POSITION_NONE
    }

    /**
     * returns the title of the page in a certain position
     */
    override fun getPageTitle(position: Int): CharSequence? {
        // The item's title is a string resource id, resolved here with the stored context.
        return context.getString(tabItems[position].title)
    }
}
