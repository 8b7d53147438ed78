/*
 * Inflates the stories layout and pairs its root with the recycler view that holds the stories
 * row, found by id once so callers need no lookups.
 */
package com.elvalia.homepagelib.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagelib.R

/**
 * The template home page's stories widget (layout widget_home_page_template_stories; in no file:
 * written from the view that inflates it): the row of stories.
 */
class WidgetHomePageTemplateStoriesBinding private constructor(
    val root: View,
    val recyclerViewStories: RecyclerView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): WidgetHomePageTemplateStoriesBinding {
            // Inflating with attachToRoot false still applies the parent's layout params to the
            // root without adding it, so attaching is left to the next step.
            val root = inflater.inflate(R.layout.widget_home_page_template_stories, parent, false)
            if (attachToParent) parent?.addView(root)
            return WidgetHomePageTemplateStoriesBinding(root, root.findViewById(R.id.recyclerViewStories))
        }
    }
}
