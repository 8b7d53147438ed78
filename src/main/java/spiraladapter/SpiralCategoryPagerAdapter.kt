/*
 * Pages the spiral categories, one fragment per item, each created with its item in its arguments.
 * Behavior 0 is BEHAVIOR_SET_USER_VISIBLE_HINT. Callers fill items and then call
 * notifyDataSetChanged, and getItemPosition makes every page rebuild.
 */
package spiraladapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.elvalia.segmentationuilib.views.spiral.selection.pager.SpiralCategoryPagerItemFragment
import com.elvalia.segmentationuilib.views.spiral.selection.pager.model.SpiralCategoryPagerItemViewState

class SpiralCategoryPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, 0) {

    /**
     * getItem and getPageTitle read it by index, so a position outside the list throws
     * IndexOutOfBoundsException.
     */
    val items = ArrayList<SpiralCategoryPagerItemViewState>()

    override fun getItem(position: Int): Fragment {
        val spiralCategoryPagerItem = items[position]

        // Each page gets a new fragment that receives its item through the arguments bundle.
        val spiralCategoryPagerItemFragment = SpiralCategoryPagerItemFragment()
        val bundle = Bundle()
        // Arguments survive fragment recreation, unlike constructor parameters, so the page keeps
        // its item after its state is restored.
        bundle.putParcelable("KEY_SPIRAL_PAGER_ITEM_DATA", spiralCategoryPagerItem)
        spiralCategoryPagerItemFragment.arguments = bundle

        return spiralCategoryPagerItemFragment
    }

    override fun getCount(): Int {
        return items.size
    }

    /**
     * Returning POSITION_NONE treats every page as moved, so a data-set change rebuilds each
     * fragment from the current items.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence {
        return items[position].translatedCategoryName
    }
}
