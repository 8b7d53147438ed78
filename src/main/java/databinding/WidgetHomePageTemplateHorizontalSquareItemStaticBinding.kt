/*
 * Inflates one square static item and keeps its content layout and image, so a square widget's
 * adapter reaches them directly. The constructor is private, which leaves inflate as the entry
 * point.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.elvalia.homepagelib.R

/**
 * A horizontal square widget's static item (layout
 * widget_home_page_template_horizontal_square_item_static): its card, content and image.
 */
class WidgetHomePageTemplateHorizontalSquareItemStaticBinding private constructor(
    val root: View,
    val layoutContent: View,
    val imageViewStaticItem: ImageView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): WidgetHomePageTemplateHorizontalSquareItemStaticBinding {
            // Passing false here returns the item's own root, with parent supplying only its
            // layout params.
            val root = inflater.inflate(R.layout.widget_home_page_template_horizontal_square_item_static, parent, false)
            // A null parent means nothing is attached, whatever the flag says.
            if (attachToParent) parent?.addView(root)
            return WidgetHomePageTemplateHorizontalSquareItemStaticBinding(
                root,
                root.findViewById(R.id.layoutContent),
                root.findViewById(R.id.imageViewStaticItem)
            )
        }
    }
}
