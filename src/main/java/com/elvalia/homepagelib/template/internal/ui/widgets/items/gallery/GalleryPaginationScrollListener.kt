/*
 * Asks the gallery widget for more items when the user scrolls to the end of the list. On each
 * scroll it checks the layout pass, the widget's current gallery state and its next-page flag.
 * Only when all of these allow it does it send an event through the widget's action listener.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elvalia.homepagelib.template.internal.ui.widgets.StoragePermissionEvent

/**
 * Handles paging on the RecyclerView.
 */
abstract class GalleryPaginationScrollListener(private val layoutManager: LinearLayoutManager) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

        if (recyclerView.isComputingLayout) {
            return
        }

        val widgetView = (this as GalleryWidgetScrollListener).widgetView
        val widget = widgetView.viewState?.state

        if (widget is GalleryState.LoadingState) {
            return
        }

        if (widget != null) {
            if (!widget.hasNextPage) {
                return
            }
        }

        // Example: 5 children shown from position 45 of 50 items gives 50 >= 50, so the end is
        // reached. A first position of -1 means no item is visible, so nothing is sent.
        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0) {
            widgetView.actionListener?.invoke(
                StoragePermissionEvent.PermissionEvent.Empty
            )
        }
    }
}
