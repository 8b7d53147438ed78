/*
 * Wraps a view that is already inflated and exposes its horizontal list.
 */
package com.elvalia.homepagelib.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagelib.R

/**
 * The template home page's horizontal square widget (layout
 * widget_home_page_template_horizontal_square): the list of its items.
 */
class WidgetHomePageTemplateHorizontalSquareBinding private constructor(
    val root: View,
    val recyclerViewHorizontalSquare: RecyclerView
) {
    companion object {
        /**
         * bind inflates nothing: the list is found by findViewById from view downward, so view
         * must already contain recyclerViewHorizontalSquare.
         */
        @JvmStatic
        fun bind(view: View): WidgetHomePageTemplateHorizontalSquareBinding =
            WidgetHomePageTemplateHorizontalSquareBinding(view, view.findViewById(R.id.recyclerViewHorizontalSquare))
    }
}
