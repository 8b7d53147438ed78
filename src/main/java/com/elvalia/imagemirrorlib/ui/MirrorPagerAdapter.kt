/*
 * Feeds a ViewPager pages already in the container, found by id rather than inflated; titles give
 * the count and labels.
 */
package com.elvalia.imagemirrorlib.ui

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.elvalia.imagemirrorlib.R.id as MirrorIds
import java.util.Locale

class MirrorPagerAdapter(val titles: Array<String>) : PagerAdapter() {

    override fun getCount(): Int = titles.size

    /**
     * Locale.ROOT keeps the uppercasing the same whatever the device language.
     */
    override fun getPageTitle(position: Int): CharSequence =
        titles[position].uppercase(Locale.ROOT)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Only positions 0 and 1 have a view, so a third title throws here.
        val id: Int = when (position) {
            0 -> MirrorIds.mirrorListView2D
            1 -> MirrorIds.mirrorListView3D
            else -> throw IllegalArgumentException("$position is not implemented")
        }
        return container.findViewById<View>(id)
    }

    /**
     * The returned page key is the view itself, so plain equality matches them.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view.equals(obj)
    }
}
