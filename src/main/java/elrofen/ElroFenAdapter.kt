package elrofen

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.elvalia.segmentationuilib.views.spiral.selection.pager.ElroFenItemFragment
import com.elvalia.segmentationuilib.views.spiral.selection.pager.model.SpiralCategoryPagerItemViewState

class ElroFenAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, 0) {

    val items = ArrayList<SpiralCategoryPagerItemViewState>()

    override fun getItem(position: Int): Fragment {
        val elroFenItem = items[position]

        // Each page gets a new fragment that receives its item through the arguments bundle.
        val elroFenItemFragment = ElroFenItemFragment()
        val bundle = Bundle()
        bundle.putParcelable("KEY_SPIRAL_PAGER_ITEM_DATA", elroFenItem)
        elroFenItemFragment.arguments = bundle

        return elroFenItemFragment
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
