/*
 * Feeds a ViewPager with filter tabs whose pages are list views already inside the pager
 * container, not views inflated here. Each tab's title comes from its string resource. The page
 * object returned for a position is the view itself, which is why identity of view and object
 * marks a match.
 */
package app.filter2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.elvalia.imagefilterlib.FilterTab
import com.elvalia.imagefilterlib.R

class FilterTabPagerAdapter(
    private val context: Context,
    val filterTabs: ArrayList<FilterTab>
) : PagerAdapter() {

    override fun getCount(): Int {
        return filterTabs.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return context.getString(filterTabs[position].tabNameResource)
    }

    /**
     * Each tab maps to a fixed child view id, so adding a tab means adding both a branch here and
     * a matching view in the layout.
     */
    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val layout: View = when (filterTabs[position]) {
            FilterTab.OVERLAY -> collection.findViewById(R.id.overlayListView)
            FilterTab.FILTER -> collection.findViewById(R.id.filterListView)
            FilterTab.GLITCH -> collection.findViewById(R.id.glitchListView)
            FilterTab.ADJUST -> collection.findViewById(R.id.adjustListView)
        }

        return layout
    }

    /**
     * This is true only when the object is that same page view returned by instantiateItem.
     */
    override fun isViewFromObject(view: View, otherObject: Any): Boolean {
        return view == otherObject
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Pages are existing child views of the container, so nothing is removed here.
    }
}
