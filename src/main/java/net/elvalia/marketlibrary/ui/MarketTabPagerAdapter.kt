/*
 * Turns tabItems into pager pages: each position gets a new font or sticker list fragment, and its
 * title comes from the tab's string resource. The adapter keeps saved page state, and with
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed. Because getItemPosition
 * reports every page as gone, calling notifyDataSetChanged after tabItems is replaced rebuilds all
 * the pages.
 */
package net.elvalia.marketlibrary.ui

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import net.elvalia.marketlibrary.ui.list.fonts.FontsMarketFragment as FontMarketFragment
import net.elvalia.marketlibrary.ui.list.sticker.StickersMarketFragment as StickerMarketFragment

class MarketTabPagerAdapter(
    private val context: Context,
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(
    fragmentManager,
    BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {
    /**
     * Callers replace this list, and getCount and getPageTitle read it, so it must hold an entry
     * for each position the pager asks for.
     */
    var tabItems = ArrayList<MarketTabItem>()

    override fun getItem(position: Int): Fragment {
        val item = tabItems[position]

        // Each fragment is given an empty arguments Bundle, so the tab's own data is not passed to
        // it.
        val fragment = when (item) {
            is MarketTabItem.FontMarketTabItem -> {
                FontMarketFragment().apply {
                    arguments = Bundle()
                }
            }
            is MarketTabItem.StickerMarketTabItem -> {
                StickerMarketFragment().apply {
                    arguments = Bundle()
                }
            }
        }

        return fragment
    }

    override fun getCount(): Int {
        return tabItems.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return context.getString(tabItems[position].title)
    }

    /**
     * POSITION_NONE makes the pager drop and recreate its pages on every notifyDataSetChanged.
     */
    override fun getItemPosition(item: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
