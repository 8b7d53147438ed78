/*
 * Wraps an already inflated horizontals widget view with its recycler view, found by id once, so
 * callers use a typed field instead of repeated lookups.
 */
package com.elvalia.homepagelib.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagelib.R

/**
 * The template home page's horizontal widget (layout widget_home_page_template_horizontals): the
 * list of its items.
 */
class WidgetHomePageTemplateHorizontalsBinding private constructor(
    val root: View,
    val recyclerViewHorizontals: RecyclerView
) {
    /**
     * Only bind is offered here: the caller inflates the layout itself and passes its root.
     */
    companion object {
        @JvmStatic
        fun bind(view: View): WidgetHomePageTemplateHorizontalsBinding =
            WidgetHomePageTemplateHorizontalsBinding(view, view.findViewById(R.id.recyclerViewHorizontals))
    }
}
