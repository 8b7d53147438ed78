/*
 * Builds one tab view: a new FrameLayout as wide as tabWidth and as tall as its parent, holding
 * the tab_item layout.
 */
package com.elvalia.photoeditorlib.main

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.elvalia.photoeditorlib.R.layout as Layouts

object TabItemFactory {
    @JvmStatic
    fun createTabItemView(context: Context?, inflater: LayoutInflater, tabWidth: Int): View {
        return FrameLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(tabWidth, FrameLayout.LayoutParams.MATCH_PARENT)

            // With attachToRoot true, the inflated layout is added to this frame, and apply
            // returns the frame itself.
            inflater.inflate(Layouts.tab_item, this, true)
        }
    }
}
