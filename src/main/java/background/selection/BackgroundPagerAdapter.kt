package background.selection

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.elvalia.segmentationuilib.views.background.selection.pager.BackgroundPagerItemFragment
import com.elvalia.segmentationuilib.views.background.selection.pager.model.BackgroundCategoryPagerItemViewState

/**
 * Simple pager adapter that will populate ViewPager with
 * pages based on {@link BackgroundCategoryPagerItemViewState} list provided.
 */
class BackgroundPagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, 0) {

    /**
     * Every method reads this list. After changing it, call notifyDataSetChanged so the page count
     * and the pages follow.
     */
    val items = arrayListOf<BackgroundCategoryPagerItemViewState>()

    /**
     * Gets a {@link Fragment} to display an object associated
     * with the position in the adapter.
     */
    override fun getItem(position: Int): Fragment {

        // ViewPager only requests positions below getCount, which is items.size, so this index
        // stays in range while items is unchanged.
        val item = items[position]

        val fragment = BackgroundPagerItemFragment()

        val bundle = Bundle()
        // Keeping the item in the fragment arguments rather than a constructor lets the framework
        // restore it when it recreates the fragment.
        bundle.putParcelable("KEY_BACKGROUND_PAGER_ITEM_DATA", item)

        fragment.arguments = bundle
        return fragment
    }

    /**
     * Gets page title at given position.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return items[position].translatedCategoryName
    }

    /**
     * Returns the number of pages in related to {@link ViewPager}.
     */
    override fun getCount(): Int {
        return items.size
    }

    /**
     * Returns {@link PagerAdapter#POSITION_NONE} to make fragments inside {@link ViewPager} always
     * recreate.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
