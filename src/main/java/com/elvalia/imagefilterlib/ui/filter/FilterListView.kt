/*
 * Shows the filter entries and a none entry in a RecyclerView and tracks which one is enabled.
 * Adapter clicks go through selectItem, which resets filter values and enables only the clicked
 * entry, before the outer listeners hear of a selection, reselection or none choice.
 * setFilterListViewState replaces the entries from outside. updateProgress edits the enabled entry
 * and reports it without touching the adapter, so reload redraws the rows afterwards.
 */
package com.elvalia.imagefilterlib.ui.filter

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.elvalia.imagefilterlib.ui.FilterValue
import com.elvalia.imagefilterlib.R
import app.filteritem.FilterListBinding
import app.ext.inflateBindingAttached
import app.filter3.FilterListAdapter
import app.state.ViewState
import app.filterlist.DefaultToggleState
import app.filterlist.FilterItemViewState
import app.filterlist.FilterListViewState
import app.filterlist.ToggleState

class FilterListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val binding = inflateBindingAttached<FilterListBinding>(R.layout.view_filter_list)
    private val adapter = FilterListAdapter()
    /**
     * Entries owned by this view; this same ArrayList is what init and selectItem hand to the
     * adapter.
     */
    private val items = arrayListOf<ToggleState>()

    init {
        binding.recyclerView.also {
            it.adapter = adapter
            // With no animator, the full list pushes made by selectItem redraw rows without change
            // animations.
            it.itemAnimator = null
        }
        adapter.updateFilterList(
            filterItemList = items,
            filterListUpdateEvent = ViewState.Idle.INSTANCE
        )
        // A click on the already selected item counts as a reselection
        adapter.pagingItems = { item ->
            if (item.enabled) {
                onItemReselectedListener?.invoke(item)
            } else {
                selectItem(item)
                onItemSelectedListener?.invoke(item)
            }
        }
        adapter.eventListener = { item -> onFilterValueChanged?.invoke(item) }
        adapter.noneClickListener = { item ->
            selectItem(item)
            onFilterNoneSelected?.invoke()
        }
    }

    /**
     * Every filter entry goes back to a copy of its default value, so progress set on the previous
     * choice is dropped. Enabled is decided by equality, so an item that is not in the list leaves
     * every entry disabled.
     */
    fun selectItem(selectedItem: ToggleState) {
        for (item in items) {
            if (item is FilterItemViewState) {
                item.filterValue = item.defaultFilterValue.copy()
            }
            item.enabled = (item == selectedItem)
        }

        adapter.updateFilterList(
            filterItemList = items,
            filterListUpdateEvent = ViewState.Idle.INSTANCE
        )
    }

    var onItemSelectedListener: ((FilterItemViewState) -> Unit)? = null
    var onItemReselectedListener: ((FilterItemViewState) -> Unit)? = null
    var onFilterValueChanged: ((FilterItemViewState) -> Unit)? = null
    var onFilterNoneSelected: (() -> Unit)? = null

    /**
     * Uses the first enabled entry: a filter entry gives its filter name, the none entry gives
     * "filter_none", and no enabled entry gives an empty string.
     */
    fun getSelectedFilterName(): String {
        val item = items.find { it.enabled }

        return when (item) {
            is FilterItemViewState -> item.baseFilterModel.filterName
            is DefaultToggleState -> "filter_none"
            else -> ""
        }
    }

    fun setFilterListViewState(filterListViewState: FilterListViewState) {
        binding.listModel = filterListViewState
        binding.executePendingBindings()

        items.clear()
        items.addAll(filterListViewState.filterItemViewStateList)

        val updateEvent = filterListViewState.filterListUpdateEvent
        adapter.updateFilterList(items, updateEvent)
        // For entries [none, A, B] with B enabled, an Idle event scrolls to position 2; a Range2
        // event scrolls whether or not any entry is enabled.
        if (updateEvent is ViewState.Range2 || (updateEvent == ViewState.Idle.INSTANCE && items.isNotEmpty() && items.any {
                it.enabled
            })
        ) {
            (items.indexOfFirst { it.enabled }).apply {
                binding.recyclerView.scrollToPosition(this)
            }
        }
    }

    fun updateProgress(progress: Float) {
        // Only a filter entry holds a value, so with the none entry or nothing enabled, no
        // listener fires.
        val item = items.find { it.enabled } as? FilterItemViewState ?: return
        item.filterValue = FilterValue.Progress(progress)
        onFilterValueChanged?.invoke(item)
    }

    fun reload() {
        adapter.notifyDataSetChanged()
    }
}
