package com.elvalia.imagefilterlib.ui.filter

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.elvalia.imagefilterlib.R
import databinding.FilterListBinding
import ext.inflateBindingAttached
import app.filter3.FilterListAdapter
import filterevent.ViewState
import filterlist.DefaultToggleState
import app.filterlist.FilterItemViewState
import app.filterlist.FilterListViewState
import filterlist.ToggleState

/**
 * Hosts a filter list and keeps its own copy of the item states, so selection changes here go to
 * the adapter without a new list view state.
 */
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
    private val items = arrayListOf<ToggleState>()

    init {
        binding.recyclerView.also {
            it.adapter = adapter
            // With no item animator, each selection refresh redraws rows in place.
            it.itemAnimator = null
        }
        adapter.updateFilterList(
            filterItemViewStates = items,
            viewState = ViewState.Idle
        )
        // A click on the already selected item counts as a reselection
        adapter.pagingItems = { item ->
            if (item.isSelected) {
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
     * Every item's value goes back to its default, not just the newly selected one, so switching
     * filters never keeps a value edited on another item.
     */
    fun selectItem(selectedItem: ToggleState) {
        for (item in items) {
            if (item is FilterItemViewState) {
                item.filterValue = item.defaultFilterValue.value()
            }
            // Exactly one item ends up selected, matched by equality; if selectedItem is not in
            // the list, none are.
            item.isSelected = (item == selectedItem)
        }

        adapter.updateFilterList(
            filterItemViewStates = items,
            viewState = ViewState.Idle
        )
    }

    var onItemSelectedListener: ((FilterItemViewState) -> Unit)? = null
    var onItemReselectedListener: ((FilterItemViewState) -> Unit)? = null
    var onFilterValueChanged: ((FilterItemViewState) -> Unit)? = null
    var onFilterNoneSelected: (() -> Unit)? = null

    /**
     * Returns an empty string when nothing is selected.
     */
    fun getSelectedFilterName(): String {
        val item = items.find { it.isSelected }

        return when (item) {
            is FilterItemViewState -> item.baseFilterModel.filterName
            is DefaultToggleState -> "filter_none"
            else -> ""
        }
    }

    fun setFilterListViewState(filterListViewState: FilterListViewState) {
        binding.listModel = filterListViewState
        binding.executePendingBindings()

        // The list is replaced wholesale, so any earlier selection set through selectItem is lost
        // unless the new state carries it.
        items.clear()
        items.addAll(filterListViewState.filterItemViewStateList)

        val updateEvent = filterListViewState.filterListUpdateEvent
        adapter.updateFilterList(items, updateEvent)
        // On an idle update, the list scrolls only when some item is selected, which keeps
        // indexOfFirst from returning -1.
        if (updateEvent is ViewState.Range || (updateEvent == ViewState.Idle && items.isNotEmpty() && items.any {
                it.isSelected
            })
        ) {
            (items.indexOfFirst { it.isSelected }).apply {
                // After a Range update with no selected item, this gets -1.
                binding.recyclerView.scrollToPosition(this)
            }
        }
    }
}
