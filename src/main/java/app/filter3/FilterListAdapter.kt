/*
 * Shows a RecyclerView of filter rows mixed with "none" rows, from its own copy of ToggleState
 * items that updateFilterList replaces as a whole before it signals the change. getItemViewType
 * maps each item's class to a view type. onCreateViewHolder inflates the matching layout and gives
 * the holder the current callbacks. onBindViewHolder casts the item back to that class and pushes
 * it into the data binding. Set the callback properties before any rows are created, because each
 * holder keeps the value it received at construction.
 */
package app.filter3

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.inflateBinding
import app.filteritem.ShapeBindingBase
import app.filteritem.ToolItemBindingBase
import app.filterlist.DefaultToggleState
import app.filterlist.FilterItemViewState
import app.filterlist.ToggleState
import app.state.ViewState
import com.google.android.material.textfield.x_2
import com.elvalia.imagefilterlib.ViewIds
import com.elvalia.imagefxlib.ImageFxClickListener

class FilterListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only updateFilterList fills this list, and its indexes are the adapter positions that the
     * update events refer to.
     */
    val items = ArrayList<ToggleState>()

    var pagingItems: ((FilterItemViewState) -> Unit)? = null
    var eventListener: ((FilterItemViewState) -> Unit)? = null
    var noneClickListener: ((ToggleState) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun updateFilterList(filterItemList: ArrayList<ToggleState>, filterListUpdateEvent: ViewState) {
        items.clear()
        items.addAll(filterItemList)
        // The event decides how much is redrawn: Idle rebinds everything, and Range2 rebinds its
        // start and end rows (start 3 and end 5 rebind only rows 3 and 5). Position, Index,
        // Progress and Selection each rebind one row. Any other event still swaps the data but
        // sends no notification.
        when (filterListUpdateEvent) {
            ViewState.Idle.INSTANCE -> {
                notifyDataSetChanged()
            }
            is ViewState.Position -> {
                notifyItemChanged(filterListUpdateEvent.value)
            }
            is ViewState.Range2 -> {
                notifyItemChanged(filterListUpdateEvent.start)
                notifyItemChanged(filterListUpdateEvent.end)
            }
            is ViewState.Index -> {
                notifyItemChanged(filterListUpdateEvent.value)
            }
            is ViewState.Progress -> {
                notifyItemChanged(filterListUpdateEvent.value)
            }
            is ViewState.Selection -> {
                notifyItemChanged(filterListUpdateEvent.index)
            }
            else -> {
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The item's class picks the type: FilterItemViewState gives 1, DefaultToggleState gives
        // 0, and anything else throws, so the list may hold only these two kinds.
        return when (items[position]) {
            is FilterItemViewState -> FilterItemViewHolder.filterViewType
            is DefaultToggleState -> FilterNoneViewHolder.noneViewType
            else -> throw IllegalStateException("Can not handle this type in filter list")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewState = items[position]

        when (holder) {
            is FilterItemViewHolder -> {
                // This cast holds because this holder type is built only for view type 1, which
                // getItemViewType returns only for FilterItemViewState.
                val filterItemViewState = itemViewState as FilterItemViewState
                holder.binding.apply {
                    setModel(filterItemViewState)
                    // executePendingBindings applies the model now instead of at the next frame,
                    // so a recycled row does not briefly show its previous item.
                    executePendingBindings()
                }
            }
            is FilterNoneViewHolder -> {
                val defaultToggleState = itemViewState as DefaultToggleState

                holder.binding.apply {
                    setModel(defaultToggleState)
                    executePendingBindings()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The callbacks are read at this point and stored in the holder, so changing these
            // properties later reaches only holders created afterwards.
            FilterItemViewHolder.filterViewType -> FilterItemViewHolder(
                binding = parent.inflateBinding(ViewIds.item_filter_list),
                pagingItems, eventListener
            )
            FilterNoneViewHolder.noneViewType -> {
                FilterNoneViewHolder(
                    binding = parent.inflateBinding(ViewIds.item_filter_list_none),
                    noneListener = noneClickListener
                )
            }
            else -> {
                throw IllegalStateException("Can not handle this type in filter list")
            }
        }
    }

    class FilterItemViewHolder(
        val binding: ToolItemBindingBase,
        val pagingItems: ((FilterItemViewState) -> Unit)?,
        val eventHandler: ((FilterItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener(x_2(this, 8))
        }

        companion object {
            /**
             * This value must differ from noneViewType, because getItemViewType and
             * onCreateViewHolder both switch on these two constants.
             */
            const val filterViewType = 1
        }
    }

    class FilterNoneViewHolder(
        val binding: ShapeBindingBase,
        val noneListener: ((ToggleState) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener(ImageFxClickListener(this, 6))
        }

        companion object {
            const val noneViewType = 0
        }
    }
}
