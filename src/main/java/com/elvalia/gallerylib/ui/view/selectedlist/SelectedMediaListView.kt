/*
 * Shows the chosen media in a strip padded to six slots, a title with the min, max and chosen
 * counts, and an apply button. setMediaItems builds the padded list and diffs it against the
 * adapter's current items. It then dispatches the changes and replaces the adapter's list, so the
 * next diff starts from what is on screen. The apply button dims while fewer than minCount items
 * are chosen, yet it still forwards taps to the listener, if one is set.
 */
package com.elvalia.gallerylib.ui.view.selectedlist

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.gallery4.GalleryAdapter
import app.gallery4.SelectedItemDiffCallback

import galleryres.R

import java.util.UUID

class SelectedMediaListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val rootView = LayoutInflater.from(context).inflate(R.layout.view_gallery_lib_selected_media_list, this, true)
    private val adapter = GalleryAdapter()
    private val titleView = rootView.findViewById<TextView>(R.id.textViewSelectedMediaListTitle)
    private val applyButton = rootView.findViewById<ImageView>(R.id.imageViewApplyMultiSelection)

    /**
     * Null until setOnApplyMultiSelectionListener is called; taps before that do nothing.
     */
    private var onApplyMultiSelectClickListener: (() -> Unit)? = null

    init {
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerViewSelectedMediaList)
        recyclerView.adapter = adapter
        applyButton.setOnClickListener(ApplyMultiSelectionListener(this))
    }

    fun setMediaItems(viewState: SelectedMediaListViewState) {
        // The format arguments are passed as strings, in the order min, max, chosen count.
        titleView.text = context.resources.getString(
            R.string.gallerylib_media_selection_title,
            viewState.minCount.toString(),
            viewState.maxCount.toString(),
            viewState.uris.size.toString()
        )

        // Fill the list up to six slots with placeholder items
        val mediaItemList = if (viewState.uris.size < 6 && viewState.uris.size <= viewState.maxCount) {
            // Example: 2 chosen with maxCount 10 gives 4 placeholders, six rows in all; 6 or more
            // chosen, or more than maxCount, skips the padding.
            val count = 6 - viewState.uris.size
            val placeholderItemList = mutableListOf<SelectedMediaItemViewState>()
            placeholderItemList.addAll(viewState.uris)
            repeat(count) {
                // Each placeholder gets a new random id, so no two placeholders compare equal.
                placeholderItemList.add(SelectedMediaItemViewState(UUID.randomUUID().toString(), Uri.EMPTY, -99))
            }
            placeholderItemList
        } else {
            viewState.uris
        }

        // calculateDiff runs synchronously while adapter.items still holds the old list; clearing
        // it first would diff against an empty list.
        DiffUtil.calculateDiff(SelectedItemDiffCallback(adapter.items, mediaItemList)).dispatchUpdatesTo(adapter)
        adapter.items.clear()
        adapter.items.addAll(mediaItemList)

        // Only the alpha changes; the button stays clickable below minCount.
        if (viewState.uris.size >= viewState.minCount) {
            applyButton.alpha = 1f
        } else {
            applyButton.alpha = 0.6f
        }
    }

    fun setOnApplyMultiSelectionListener(onApplyMultiSelectClickListener: () -> Unit) {
        this.onApplyMultiSelectClickListener = onApplyMultiSelectClickListener
    }

    fun setOnItemRemoveClicked(itemRemoveClicked: (SelectedMediaItemViewState) -> Unit) {
        adapter.onItemClick = itemRemoveClicked
    }

    /**
     * Reads the listener at tap time, so a listener set after init still takes effect.
     */
    private class ApplyMultiSelectionListener(private val holder: SelectedMediaListView) : View.OnClickListener {
        override fun onClick(v: View?) {
            holder.onApplyMultiSelectClickListener?.invoke()
        }
    }
}
