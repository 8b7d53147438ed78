/*
 * Supplies a ViewPager with one fragment per category view state and takes each tab title from
 * that state's translated name. setCategoryItems swaps the whole list and then notifies, and
 * getItemPosition makes every page rebuild after that.
 */
package com.elvalia.segmentationuilib.views.spiral.selection.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.elvalia.segmentationuilib.views.spiral.selection.pager.model.SpiralCategoryPagerItemViewState

class SpiralCategoryPagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager) {

    /**
     * getCount, getItem and getPageTitle all index this list, so any position must be below its
     * size.
     */
    private val categoryItems = mutableListOf<SpiralCategoryPagerItemViewState>()

    fun setCategoryItems(categoryItemViewStateList: List<SpiralCategoryPagerItemViewState>) {
        categoryItems.clear()
        categoryItems.addAll(categoryItemViewStateList)

        // Comes after the list is replaced, so the pager reads the new count and items.
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment {
        return SpiralCategoryPagerItemFragment.newInstance(categoryItems[position])
    }

    override fun getCount(): Int = categoryItems.size

    // Makes the pager recreate its pages whenever the data set changes.
    override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE

    override fun getPageTitle(position: Int): CharSequence = categoryItems[position].translatedCategoryName
}
