/*
 * Feeds a ViewPager one fragment per background category view state and uses each state's
 * translated category name as its page title. setCategoryItems replaces the whole list and
 * notifies the pager. Because getItemPosition always returns POSITION_NONE, the pager rebuilds
 * every page after such a change rather than reusing existing fragments.
 */
package com.elvalia.segmentationuilib.views.background.selection.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.elvalia.segmentationuilib.views.background.selection.pager.model.BackgroundCategoryPagerItemViewState

class BackgroundPagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager) {

    private val categoryItemViewStates = ArrayList<BackgroundCategoryPagerItemViewState>()

    fun setCategoryItems(categoryItemViewStateList: List<BackgroundCategoryPagerItemViewState>) {
        categoryItemViewStates.clear()
        categoryItemViewStates.addAll(categoryItemViewStateList)
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment {
        // This indexes the list directly, so it relies on the pager asking only for positions
        // below getCount().
        return BackgroundPagerItemFragment.newInstance(categoryItemViewStates[position])
    }

    override fun getCount(): Int {
        return categoryItemViewStates.size
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return categoryItemViewStates[position].translatedCategoryName
    }
}
