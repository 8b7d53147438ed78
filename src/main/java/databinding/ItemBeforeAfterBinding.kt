/*
 * Same shape as the static card's binding, with the image slot taken by a BeforeAfterImageView.
 * The other four children use the same IdResources ids, so code that fills name, badge and label
 * works on both cards. Only bind builds one.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.elvalia.homepagelib.IdResources
import com.elvalia.homepagelib.template.internal.utils.views.beforeafter.BeforeAfterImageView

/**
 * The views of a horizontal widget's before/after item (layout
 * widget_home_page_template_horizontals_item_beforeafter), found once by id.
 */
class ItemBeforeAfterBinding private constructor(
    val root: CardView,
    val imageViewBeforeAfterItem: BeforeAfterImageView,
    val contentLayout: View,
    val bottomLabel: View,
    val itemName: TextView,
    val badgeText: TextView
) {
    /**
     * The root is cast to CardView, so passing any other view throws ClassCastException.
     */
    companion object {
        @JvmStatic
        fun bind(view: View): ItemBeforeAfterBinding = ItemBeforeAfterBinding(
            view as CardView,
            view.findViewById(IdResources.imageViewBeforeAfterItem),
            view.findViewById(IdResources.layoutContent),
            view.findViewById(IdResources.viewBottomLabel),
            view.findViewById(IdResources.textViewItemName),
            view.findViewById(IdResources.textViewBadge)
        )
    }
}
