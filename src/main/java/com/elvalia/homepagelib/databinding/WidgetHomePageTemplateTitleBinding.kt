/*
 * Inflates the title layout and pairs its root with the title text view, found by id once so
 * callers need no lookups.
 */
package com.elvalia.homepagelib.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elvalia.homepagelib.R

/**
 * The template home page's title widget (layout widget_home_page_template_title):
 * the title's text.
 */
class WidgetHomePageTemplateTitleBinding private constructor(
    val root: View,
    val textViewTitle: TextView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): WidgetHomePageTemplateTitleBinding {
            val root = inflater.inflate(R.layout.widget_home_page_template_title, parent, false)
            // The root joins the parent only when attachToParent is true and a parent is given;
            // otherwise the caller must add it.
            if (attachToParent) parent?.addView(root)
            return WidgetHomePageTemplateTitleBinding(root, root.findViewById(R.id.textViewTitle))
        }
    }
}
