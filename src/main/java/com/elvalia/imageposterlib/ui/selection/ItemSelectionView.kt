/*
 * Hosts a RecyclerView of ItemViewState rows and passes adapter clicks on to every registered
 * listener. Callers push a whole new item list through updateViewState or
 * handleSelectedItemChanged. Both methods replace the adapter's list first and then say which rows
 * to rebind, so the list and the notify calls must come from the same state.
 */
package com.elvalia.imageposterlib.ui.selection

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import poster.ImageItemAdapter
import poster.ItemViewState
import app.binding2.PosterListBindingBase
import posterres.R
import com.elvalia.imageposterlib.ui.ViewState
import poster.itemstate.PosterItemState

/**
 * Item selection view.
 * Displays a list of items and notifies listeners when an item is clicked.
 */
class ItemSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout becomes this LinearLayout's child. Being a
     * field initializer, it runs before init, which depends on it.
     */
    val binding: PosterListBindingBase = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.poster_layout_item_selection,
        this,
        true
    )

    /**
     * Listeners run in the order they were added; one added twice runs twice, and none can be
     * removed.
     */
    private val listeners = arrayListOf<(Int, ItemViewState) -> Unit>()

    private val adapter = ImageItemAdapter()

    init {

        binding.posterList.apply {
            // The qualified name is needed because inside apply the bare name refers to the
            // RecyclerView's own adapter property.
            adapter = this@ItemSelectionView.adapter
        }

        // Every adapter click goes through notifyItemClicked, so listeners added after init are
        // still reached.
        adapter.itemClickListener = ::notifyItemClicked

        (binding.posterList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
    }

    private fun notifyItemClicked(index: Int, item: ItemViewState) {
        listeners.forEach {
            it.invoke(index, item)
        }
    }

    fun addItemClickedListener(listener: (Int, ItemViewState) -> Unit) {
        listeners.add(listener)
    }

    /**
     * Shows the list; -1 as the changed position redraws every row, any other value that row only.
     */
    fun updateViewState(viewState: ViewState) {
        // The whole list is replaced even when only one row is notified; with changedPosition 3,
        // only row 3 rebinds, and other rows keep their old drawing until they are rebound.
        adapter.items.clear()
        adapter.items.addAll(viewState.itemViewStateList)
        if (viewState.changedPosition == -1) {
            adapter.notifyDataSetChanged()
        } else {
            adapter.notifyItemChanged(viewState.changedPosition)
        }
    }

    /**
     * Redraws the rows selected before and now; a selection made for the request is scrolled to.
     */
    fun handleSelectedItemChanged(state: PosterItemState?) {
        state ?: return
        adapter.items.clear()
        adapter.items.addAll(state.viewState.itemViewStateList)
        // With oldSelectedPosition 2 and newSelectedPosition 5, rows 2 and 5 rebind; -1 on either
        // side means there is no such row.
        if (state.oldSelectedPosition != -1) {
            adapter.notifyItemChanged(state.oldSelectedPosition)
        }
        if (state.newSelectedPosition != -1) {
            adapter.notifyItemChanged(state.newSelectedPosition)
            if (state.isHighlighted) {
                binding.posterList.scrollToPosition(state.newSelectedPosition)
            }
        }
    }
}
