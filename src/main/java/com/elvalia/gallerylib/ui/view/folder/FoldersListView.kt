/*
 * Slides a folder list down from above the view and back up, and refills its adapter on every
 * state update. The view keeps two pieces of state: the last measured height and whether the list
 * is showing. While the list is hidden, it sits shifted up by that full height. setFolderItems
 * animates between that offset and zero only when the showing flag changes. Item taps reach the
 * callback passed to setOnItemSelectedListener through the adapter.
 */
package com.elvalia.gallerylib.ui.view.folder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import galleryres.R

import app.gallery.folders.FoldersListAdapter
import app.gallery.folders.FoldersListItemViewState
import app.gallery.folders.FoldersListViewState

class FoldersListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val rootView = LayoutInflater.from(context).inflate(R.layout.view_gallery_lib_folders, this, true)
    private val recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerViewFolders)
    private val adapter = FoldersListAdapter()

    /**
     * Set by onSizeChanged, so it stays 0 until the first layout; the hide animation slides the
     * list up by exactly this amount.
     */
    private var viewHeight = 0

    private var isFolderListVisible = false

    init {
        recyclerView.adapter = adapter
    }

    /**
     * A resize while hidden re-applies the offset so the list stays fully above the top edge;
     * while showing, its translation stays at 0.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewHeight = h
        if (!isFolderListVisible) {
            recyclerView.translationY = -h.toFloat()
        }
    }

    fun setFolderItems(viewState: FoldersListViewState) {
        val wasVisible = isFolderListVisible
        val isVisible = viewState.isShowing

        // Only a change of the flag animates; a state with the same flag as before matches neither
        // branch and leaves the translation alone.
        when {
            wasVisible && !isVisible -> {
                isFolderListVisible = false
                recyclerView.animate()
                    .translationY(-viewHeight.toFloat())
                    .setDuration(300)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .start()
            }
            !wasVisible && isVisible -> {
                isFolderListVisible = true
                recyclerView.animate()
                    .translationY(0f)
                    .setDuration(300)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .start()
            }
        }

        // The items are replaced on every call, even while hiding, followed by a full rebind of
        // the list.
        val items = viewState.items
        adapter.items.clear()
        adapter.items.addAll(items)
        adapter.notifyDataSetChanged()
    }

    fun setOnItemSelectedListener(itemSelectedListener: (FoldersListItemViewState) -> Unit) {
        adapter.onItemClickListener = itemSelectedListener
    }
}
