/*
 * Inflates a before/after item and exposes its transition view as a typed field.
 */
package com.elvalia.homepagelib.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.template.internal.utils.views.beforeafter.BeforeAfterImageView

/**
 * A horizontal square widget's before/after item (layout
 * widget_home_page_template_horizontal_square_item_before_after): its card and transition view.
 */
class WidgetHomePageTemplateHorizontalSquareItemBeforeAfterBinding private constructor(
    val root: View,
    val imageViewBeforeAfterItem: BeforeAfterImageView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): WidgetHomePageTemplateHorizontalSquareItemBeforeAfterBinding {
            // Inflating with attach set to false still uses parent to build the layout params but
            // leaves root detached.
            val root = inflater.inflate(R.layout.widget_home_page_template_horizontal_square_item_before_after, parent, false)
            // root is added only when asked and when parent is non-null, and a null parent leaves
            // it detached either way. A RecyclerView adapter must pass false here.
            if (attachToParent) parent?.addView(root)
            return WidgetHomePageTemplateHorizontalSquareItemBeforeAfterBinding(root, root.findViewById(R.id.imageViewBeforeAfterItem))
        }
    }
}
