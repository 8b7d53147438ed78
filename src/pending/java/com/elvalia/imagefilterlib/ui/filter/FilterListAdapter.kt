/*
 * Shows the filter list in a RecyclerView: a "none" entry plus one row per filter, each drawn by
 * its own view holder. updateFilterList replaces the whole backing list and then picks which rows
 * to redraw from the ViewState event it gets. getItemViewType maps each item's class to a view
 * type, onCreateViewHolder builds the matching holder, and onBindViewHolder casts the item and
 * binds it. Each holder keeps the listener values that were set when it was created, so the
 * set…Listener calls must come before the RecyclerView creates its holders.
 */
package com.elvalia.imagefilterlib.ui.filter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.imagefilterlib.R
import com.elvalia.imagefilterlib.ui.filter.viewstate.FilterItemNoneViewState
import com.elvalia.imagefilterlib.ui.filter.viewstate.FilterItemViewState
import filter2.FilterListItem
import databinding.FilterItemBinding
import databinding.FilterItemNoneBinding
import app.state.ViewState
import extensions.inflate

internal class FilterListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids that getItemViewType returns and onCreateViewHolder switches on. The two
     * values must stay different.
     */
    companion object {
        /*
        * filter view type
        * */
        const val VIEW_TYPE_NONE_FILTER = 0
        const val VIEW_TYPE_FILTER = 1
    }

    //api events
    private var onFilterItemClickListener: ((filterItemViewState: FilterItemViewState) -> Unit)? =
        null
    /**
     * Called when the user taps a row that is already selected. onFilterItemClickListener is
     * called for an unselected row.
     */
    private var onFilterItemSelectListener: ((filterItemViewState: FilterItemViewState) -> Unit)? =
        null
    private var onNoneItemClickListener: ((noneItemViewState: FilterItemNoneViewState) -> Unit)? = null

    //items
    private val filterItems = arrayListOf<FilterListItem>()

    /*
    * update input
    * */
    fun updateFilterList(
        filterItemList: List<FilterListItem>,
        filterListUpdateEvent: ViewState = ViewState.EmptyState
    ) {

        //clear all items
        filterItems.clear()

        //add all items
        filterItems.addAll(filterItemList)

        // The backing list has already been swapped, so the event only decides which rows redraw.
        // ResetState and OffsetState replace the list without any notify call.
        when (filterListUpdateEvent) {

            /*
            * on complete data set change
            * */
            ViewState.EmptyState -> {
                // Full rebind, used when the provider publishes a brand-new list.
                notifyDataSetChanged()
            }

            ViewState.ResetState -> {
            }

            /*
            * on one element changed
            * */
            is ViewState.PositionFlagState -> {
                // Redraws the single row at the event's position, for example after a filter value
                // changes.
                notifyItemChanged(filterListUpdateEvent.position)
            }

            is ViewState.IndexState -> {
                notifyItemChanged(filterListUpdateEvent.position)
            }

            /*
            * on preview item changed
            * */
            is ViewState.CountState -> {
                // A preview bitmap is ready for this row, so only that row redraws.
                notifyItemChanged(filterListUpdateEvent.position)
            }

            is ViewState.WidthState -> {
                notifyItemChanged(filterListUpdateEvent.position)
            }

            /*
            * on new item selected with necessary selected item change
            * */
            is ViewState.EnabledPositionState -> {
                // The provider stores the previously selected index in listSize, so the old row
                // and the new row both redraw. For example, moving the selection from 3 to 5
                // rebinds rows 3 and 5.
                notifyItemChanged(filterListUpdateEvent.listSize)
                notifyItemChanged(filterListUpdateEvent.position)
            }

            is ViewState.OffsetState -> {
            }
        }
    }

    /*
    * rv overrides
    * */
    override fun getItemViewType(position: Int): Int {
        // Checks run in order. A FilterItemViewState gives 1 and a FilterItemNoneViewState gives
        // 0. Any other FilterListItem subtype throws.
        return when {
            filterItems[position] is FilterItemViewState -> VIEW_TYPE_FILTER
            filterItems[position] is FilterItemNoneViewState -> VIEW_TYPE_NONE_FILTER
            else -> throw IllegalStateException("Can not handle this type in filter list")
        }
    }

    /**
     * The holder type came from getItemViewType for this same position, so the cast matches the
     * item. A holder of any other type is not bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FilterItemViewHolder -> {
                holder.bind(filterItems[position] as FilterItemViewState)
            }
            is FilterItemNoneViewHolder -> {
                holder.bind(filterItems[position] as FilterItemNoneViewState)
            }
        }
    }

    /**
     * The listener fields are read here, so each holder keeps whatever value was set at this
     * moment.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_NONE_FILTER -> {
                FilterItemNoneViewHolder.create(
                    parent = parent,
                    onClickListener = onNoneItemClickListener
                )
            }
            VIEW_TYPE_FILTER -> {
                FilterItemViewHolder.create(
                    parent = parent,
                    onItemClickListener = onFilterItemClickListener,
                    onItemSelectListener = onFilterItemSelectListener
                )
            }
            else -> throw IllegalStateException("Can not handle this type in filter list")
        }
    }

    /*
    * api injection
    * */
    fun setOnNoneItemClickListener(listener: (noneItemViewState: FilterItemNoneViewState) -> Unit) {
        // Only holders created after this call receive the listener.
        onNoneItemClickListener = listener
    }

    fun setOnFilterItemSelectListener(listener: (filterItemViewState: FilterItemViewState) -> Unit) {
        onFilterItemSelectListener = listener
    }

    fun setOnFilterItemClickListener(listener: (filterItemViewState: FilterItemViewState) -> Unit) {
        onFilterItemClickListener = listener
    }

    /*
    * view holders
    * */
    class FilterItemViewHolder(
        private val binding: FilterItemBinding,
        private val onItemClickListener: ((filterItemViewState: FilterItemViewState) -> Unit)?,
        private val onItemSelectListener: ((filterItemViewState: FilterItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The choice is made from the bound state at click time. A tap on an unselected row goes
         * to the click listener, and a tap on the selected row goes to the select listener. The
         * row must have been bound before it is tapped.
         */
        init {
            binding.root.setOnClickListener {
                if (!binding.filterItemViewState?.isSelected!!) {
                    onItemClickListener?.invoke(binding.filterItemViewState!!)
                } else {
                    onItemSelectListener?.invoke(binding.filterItemViewState!!)
                }
            }
        }

        fun bind(filterItemViewState: FilterItemViewState) {
            binding.filterItemViewState = filterItemViewState
            // Applies the new state right away, so a recycled row does not show the previous
            // item's data until the next frame.
            binding.executePendingBindings()
        }

        companion object {
            fun create(
                parent: ViewGroup,
                onItemClickListener: ((filterItemViewState: FilterItemViewState) -> Unit)?,
                onItemSelectListener: ((filterItemViewState: FilterItemViewState) -> Unit)?
            ): FilterItemViewHolder {
                val binding = parent.inflate<FilterItemBinding>(layoutResId = R.layout.item_filter_list)
                return FilterItemViewHolder(binding, onItemClickListener, onItemSelectListener)
            }
        }
    }

    class FilterItemNoneViewHolder(
        private val binding: FilterItemNoneBinding,
        private val onClickListener: ((viewState: FilterItemNoneViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // Unlike filter rows, the none row always reports through a single listener,
                // whether or not it is selected.
                onClickListener?.invoke(binding.filterNoneItem!!)
            }
        }

        fun bind(viewState: FilterItemNoneViewState) {
            binding.filterNoneItem = viewState
            binding.executePendingBindings()
        }

        companion object {
            fun create(
                parent: ViewGroup,
                onClickListener: ((filterItemViewState: FilterItemNoneViewState) -> Unit)?
            ): FilterItemNoneViewHolder {
                val binding = parent.inflate<FilterItemNoneBinding>(layoutResId = R.layout.item_filter_list_none)
                return FilterItemNoneViewHolder(binding, onClickListener)
            }
        }
    }

    /**
     * The count includes the none entry.
     */
    override fun getItemCount(): Int = filterItems.size
}
