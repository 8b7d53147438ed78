/*
 * Builds one centre-cropped ImageView per promotion item when the pager asks for it, and removes
 * it when the pager lets it go.
 */
package promotion2

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.elvalia.dialogslib.promotefeaturefull.PromotionItem

/** One page a promotion: its picture. */
class PromotionPagerAdapter(private val promotions: List<PromotionItem>) : PagerAdapter() {

    override fun getCount() = promotions.size

    /**
     * instantiateItem returns the page view itself as the key, so a view matches only its own key.
     */
    override fun isViewFromObject(view: View, `object`: Any) = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = ImageView(container.context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            setImageResource(promotions[position].drawableRes)
        }
        container.addView(page)
        return page
    }

    /**
     * The key is always the ImageView added in instantiateItem, so the cast holds.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
