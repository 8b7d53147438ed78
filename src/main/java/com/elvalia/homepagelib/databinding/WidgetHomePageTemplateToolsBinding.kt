/*
 * Inflates the tools layout and pairs its root with the recycler view for the tool tiles, so
 * callers reach the row through a typed field.
 */
package com.elvalia.homepagelib.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagelib.R

/**
 * The template home page's tools widget (layout widget_home_page_template_tools; in no file:
 * written from the view that inflates it): the row of tool tiles.
 */
class WidgetHomePageTemplateToolsBinding private constructor(
    val root: View,
    val recyclerViewTools: RecyclerView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): WidgetHomePageTemplateToolsBinding {
            val root = inflater.inflate(R.layout.widget_home_page_template_tools, parent, false)
            if (attachToParent) parent?.addView(root)
            // The lookup searches the new root's subtree, not the parent, so another tools row
            // already in the parent cannot be picked instead.
            return WidgetHomePageTemplateToolsBinding(root, root.findViewById(R.id.recyclerViewTools))
        }
    }
}
