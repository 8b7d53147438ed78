/*
 * Gives the pagination listener its gallery widget view. The layout manager passed in must be a
 * LinearLayoutManager.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GalleryWidgetScrollListener(
    val widgetView: GalleryWidgetView,
    layoutManager: RecyclerView.LayoutManager?
) : GalleryPaginationScrollListener(layoutManager as LinearLayoutManager)
