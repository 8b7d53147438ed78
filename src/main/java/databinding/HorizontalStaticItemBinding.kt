/*
 * Holds a static horizontal card's six views, found once so an adapter fills them without
 * searching again; the private constructor leaves bind as the only way to build one.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.elvalia.homepagelib.IdResources

/**
 * The views of a horizontal widget's static item (layout
 * widget_home_page_template_horizontals_item_static), found once by id.
 */
class HorizontalStaticItemBinding private constructor(
    val root: CardView,
    val imageView: ImageView,
    val contentLayout: View,
    val bottomLabel: View,
    val itemName: TextView,
    val badgeText: TextView
) {
    /**
     * The root itself is cast to CardView, so passing any other view throws ClassCastException;
     * the children are then looked up beneath it.
     */
    companion object {
        @JvmStatic
        fun bind(view: View): HorizontalStaticItemBinding = HorizontalStaticItemBinding(
            view as CardView,
            view.findViewById(IdResources.imageView),
            view.findViewById(IdResources.layoutContent),
            view.findViewById(IdResources.viewBottomLabel),
            view.findViewById(IdResources.textViewItemName),
            view.findViewById(IdResources.textViewBadge)
        )
    }
}
