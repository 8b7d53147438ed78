/*
 * Supplies a ViewPager with two pages that are views already inside the container: instantiateItem
 * looks them up by id instead of inflating them, and destroyItem leaves them in place.
 */
package homepage.pager

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.elvalia.homepagelib.R

class HomePagerAdapter: PagerAdapter() {
    override fun getCount(): Int {
        return 2
    }

    /**
     * The identity check pairs each page with the exact view that instantiateItem returned.
     */
    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view === o
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val resId = when (position) {
            0 -> R.id.imageViewCover
            1 -> R.id.layoutNativeAd
            else -> 0
        }
        return collection.findViewById<View>(resId)
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Pages are existing child views of the container, so nothing is removed
    }
}
