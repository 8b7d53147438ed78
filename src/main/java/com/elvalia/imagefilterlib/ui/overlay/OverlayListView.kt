/*
 * Shows overlay entries under a header entry that stands for "none" in a RecyclerView, with one
 * entry enabled at a time. Adapter clicks on a new entry go through selectItem, which resets
 * overlay values and pushes the list with a Cancel action, and then the outer listeners run.
 * setOverlayListViewState loads entries and may scroll. updateProgress edits the enabled overlay's
 * value without refreshing rows, so reload redraws them.
 */
package com.elvalia.imagefilterlib.ui.overlay

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.elvalia.imagefilterlib.ui.FilterValue
import com.elvalia.imagefilterlib.R
import app.filteritem.OverlayListBinding
import app.ext.inflateBindingAttached
import overlay.FilterHeaderItem
import overlay.FilterListItem
import overlay.FilterOverlayItemViewState
import overlay.OverlayListViewState
import overlay.ui.OverlayAdapter
import app.command.Action2

class OverlayListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val binding = inflateBindingAttached<OverlayListBinding>(R.layout.view_overlay_list)
    private val adapter = OverlayAdapter()
    /**
     * Entries of mixed kinds; only FilterOverlayItemViewState entries carry a filter value.
     */
    private val items = arrayListOf<FilterListItem>()

    init {
        binding.recyclerView.also {
            it.adapter = adapter
            it.itemAnimator = null
        }
        // The adapter starts empty under a Cancel action until setOverlayListViewState supplies
        // entries.
        adapter.updateItems(items, Action2.Cancel.INSTANCE)
        // A click on the already selected item counts as a reselection
        adapter.itemClickListener = { item ->
            if (item.enabled) {
                onItemReselectedListener?.invoke(item)
            } else {
                selectItem(item)
                onItemSelectedListener?.invoke(item)
            }
        }
        adapter.noneClickListener = { item ->
            selectItem(item)
            onOverlayNoneSelected?.invoke()
        }
        // Value changes reported by the adapter go straight to onOverlayValueChanged, the same
        // listener that updateProgress calls.
        adapter.noneItemListener = { item -> onOverlayValueChanged?.invoke(item) }
    }

    /**
     * Resetting currentFilterValue to a copy of initialFilterValue on every overlay discards edits
     * made to the overlay being left. Equality picks the single enabled entry.
     */
    fun selectItem(selectedItem: FilterListItem) {
        for (item in items) {
            if (item is FilterOverlayItemViewState) {
                item.currentFilterValue = item.initialFilterValue.copy()
            }
            item.enabled = item == selectedItem
        }

        adapter.updateItems(items, Action2.Cancel.INSTANCE)
    }

    var onItemSelectedListener: ((FilterOverlayItemViewState) -> Unit)? = null
    var onItemReselectedListener: ((FilterOverlayItemViewState) -> Unit)? = null
    var onOverlayValueChanged: ((FilterOverlayItemViewState) -> Unit)? = null
    var onOverlayNoneSelected: (() -> Unit)? = null

    /**
     * A FilterHeaderItem that is enabled reports "overlay_none"; no enabled entry gives an empty
     * string.
     */
    fun getSelectedOverlayName(): String {
        val item = items.find { it.enabled }
        return when(item) {
            is FilterOverlayItemViewState -> item.filterModel.filterName
            is FilterHeaderItem -> "overlay_none"
            else -> ""
        }
    }

    fun setOverlayListViewState(overlayListViewState: OverlayListViewState) {
        binding.listModel = overlayListViewState
        binding.executePendingBindings()

        items.clear()
        items.addAll(overlayListViewState.overlayItemViewStateList)

        adapter.updateItems(overlayListViewState.overlayItemViewStateList, overlayListViewState.overlayListUpdateEvent)
        // Only a Transform action scrolls, to the index of the first enabled entry.
        if (overlayListViewState.overlayListUpdateEvent is Action2.Transform) {
            items.indexOfFirst { it.enabled }.apply {
                binding.recyclerView.scrollToPosition(this)
            }
        }
    }

    fun updateProgress(progress: Float) {
        // The header entry or no selection returns here without a callback.
        val item = items.find { it.enabled } as? FilterOverlayItemViewState ?: return
        item.currentFilterValue = FilterValue.Progress(progress)
        onOverlayValueChanged?.invoke(item)
    }

    fun reload() {
        adapter.notifyDataSetChanged()
    }
}
