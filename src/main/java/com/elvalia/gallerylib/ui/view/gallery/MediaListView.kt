/*
 * Hosts a media list whose adapter is built with a diff callback and exposed publicly, so callers
 * feed items to it directly. The view itself only wires the adapter into the list and forwards
 * item taps to the given callback.
 */
package com.elvalia.gallerylib.ui.view.gallery

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import galleryres.R

import gallery.medialist.MediaListAdapter
import gallery.medialist.MediaListItemDiffCallback
import gallery.medialist.MediaListItemViewState

class MediaListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val rootView = LayoutInflater.from(context).inflate(R.layout.view_gallery_lib_media_list, this, true)
    private val recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerViewMediaList)
    val adapter = MediaListAdapter(MediaListItemDiffCallback.diffCallback)

    init {
        // With the item animator removed, the updates the adapter dispatches appear without change
        // or move animations.
        recyclerView.itemAnimator = null
        recyclerView.adapter = adapter
    }

    fun setOnItemSelectedListener(itemSelectedListener: (MediaListItemViewState) -> Unit) {
        adapter.onItemClick = itemSelectedListener
    }
}
