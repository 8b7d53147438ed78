/*
 * Shows an overlay list in a RecyclerView with two row kinds: a "none" row for
 * OverlayItemNoneViewState and a regular row for OverlayItemViewState, told apart by view types 0
 * and 1. updateItems replaces the whole backing list and then uses the OverlayListUpdateEvent
 * passed with it to decide which rows to redraw. The click listeners are handed to each holder
 * when onCreateViewHolder builds it, so they must be set on the adapter before rows are created; a
 * later change reaches only holders built afterwards. On a click, each holder reads its
 * data-binding viewState, so it reports the item that was last bound to it.
 */
package com.elvalia.imagefilterlib.ui.overlay

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.imagefilterlib.ImageFilterLibResources
import databinding.ItemOverlayListBinding
import databinding.ItemOverlayListNoneBinding
import event.OverlayListUpdateEvent
import extensions.DataBinder
import overlay.BaseOverlayItem
import overlay.OverlayItemNoneViewState
import overlay.OverlayItemViewState

class OverlayListAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Called for a click on a regular row whose bound item is not selected; each ItemViewHolder
     * receives it as onUnselectedClick.
     */
    var onItemSelectListener: ((OverlayItemViewState) -> Unit)? = null
    /**
     * Called for a click on a regular row whose bound item is already selected; each
     * ItemViewHolder receives it as onSelectedClick.
     */
    var onItemClickListener: ((OverlayItemViewState) -> Unit)? = null
    var onNoneClickListener: ((OverlayItemNoneViewState) -> Unit)? = null

    /**
     * Backing list, replaced wholesale on each updateItems call; the class of each entry decides
     * its view type.
     */
    private val items = ArrayList<BaseOverlayItem>()

    fun updateItems(
        overlayItemList: List<BaseOverlayItem>,
        overlayListUpdateEvent: OverlayListUpdateEvent = OverlayListUpdateEvent.Unchanged
    ) {
        // The list is swapped before any notify call, so rows rebound as a result read the new
        // items.
        items.clear()
        items.addAll(overlayItemList)

        when (val event = overlayListUpdateEvent) {
            OverlayListUpdateEvent.Unchanged -> {
                // Unchanged is the default event and redraws every row.
                notifyDataSetChanged()
            }
            is OverlayListUpdateEvent.ItemMoved -> {
                // A selection move redraws both the old and the new row: oldIndex 2 and newIndex 5
                // refresh rows 2 and 5. Added, removed, selection-changed and updated events below
                // likewise send only notifyItemChanged for their one index, not insert or remove
                // notifications.
                notifyItemChanged(event.oldIndex)
                notifyItemChanged(event.newIndex)
            }
            is OverlayListUpdateEvent.ItemAdded -> {
                notifyItemChanged(event.index)
            }
            is OverlayListUpdateEvent.ItemRemoved -> {
                notifyItemChanged(event.index)
            }
            is OverlayListUpdateEvent.ItemSelectionChanged -> {
                notifyItemChanged(event.index)
            }
            is OverlayListUpdateEvent.ItemUpdated -> {
                notifyItemChanged(event.index)
            }
            else -> {
                /* other events need no adapter notification */
            }
        }
    }

    /**
     * Returns 1 for a regular overlay and 0 for the none entry; any other BaseOverlayItem subtype
     * throws, so only these two classes may be placed in the list.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is OverlayItemViewState -> {
                1
            }
            is OverlayItemNoneViewState -> {
                0
            }
            else -> {
                throw IllegalStateException("Can not handle this type in overlay list")
            }
        }
    }

    /**
     * The holder class was chosen from getItemViewType for this position, so each cast matches the
     * item's class.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ItemViewHolder -> holder.bind(items[position] as OverlayItemViewState)
            is NoneItemViewHolder -> holder.bind(items[position] as OverlayItemNoneViewState)
        }
    }

    /**
     * These viewType values must stay in step with those returned by getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                NoneItemViewHolder.create(parent, onNoneClickListener)
            }
            1 -> {
                ItemViewHolder.create(parent, onItemSelectListener, onItemClickListener)
            }
            else -> {
                throw IllegalStateException("Can not handle this type in overlay list")
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class ItemViewHolder(
        private val binding: ItemOverlayListBinding,
        private val onUnselectedClick: ((OverlayItemViewState) -> Unit)?,
        private val onSelectedClick: ((OverlayItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Routes each click by the bound item's isSelected at click time: unselected goes to
         * onUnselectedClick, selected to onSelectedClick. bind must have run first, because
         * viewState is dereferenced with !!.
         */
        init {
            binding.root.setOnClickListener {
                if (!binding.viewState?.isSelected!!) {
                    onUnselectedClick?.invoke(binding.viewState!!)
                } else {
                    onSelectedClick?.invoke(binding.viewState!!)
                }
            }
        }

        /**
         * executePendingBindings applies the new state at once instead of waiting for the next
         * frame, so a recycled row does not show the previous item.
         */
        fun bind(overlayItemViewState: OverlayItemViewState) {
            binding.viewState = overlayItemViewState
            binding.executePendingBindings()
        }

        companion object {
            fun create(
                parent: ViewGroup,
                onUnselectedClick: ((OverlayItemViewState) -> Unit)?,
                onSelectedClick: ((OverlayItemViewState) -> Unit)?
            ): ItemViewHolder {
                return ItemViewHolder(
                    DataBinder.inflate(
                        parent,
                        ImageFilterLibResources.item_overlay_list
                    ) as ItemOverlayListBinding,
                    onUnselectedClick,
                    onSelectedClick
                )
            }
        }
    }

    class NoneItemViewHolder(
        private val binding: ItemOverlayListNoneBinding,
        private val onNoneClick: ((OverlayItemNoneViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // Reports the none item last bound to this row; bind must have run before a click.
                onNoneClick?.invoke(binding.viewState!!)
            }
        }

        fun bind(viewState: OverlayItemNoneViewState) {
            binding.viewState = viewState
            binding.executePendingBindings()
        }

        companion object {
            fun create(
                parent: ViewGroup,
                onNoneClick: ((OverlayItemNoneViewState) -> Unit)?
            ): NoneItemViewHolder {
                return NoneItemViewHolder(
                    DataBinder.inflate(
                        parent,
                        ImageFilterLibResources.item_overlay_list_none
                    ) as ItemOverlayListNoneBinding,
                    onNoneClick
                )
            }
        }
    }
}
