/*
 * Feeds a RecyclerView from a list that mixes header rows and overlay rows, each kind with its own
 * layout, holder and view type. updateItems replaces the whole list and then, depending on the
 * Action2 event, either refreshes everything or redraws only the positions the event names.
 * getItemViewType, onCreateViewHolder and onBindViewHolder stay in step by item class: header
 * items map to type 0 and NoneViewHolder, overlay items to type 1 and ItemViewHolder, and any
 * other class throws. The three listener fields reach the holders only when the holders are
 * created.
 */
package overlay.ui

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.command.Action2
import app.ext.inflateBinding
import app.filteritem.OverlayBindingBase
import app.filteritem.TextureBindingBase
import com.applovin.impl.gc_2
import com.elvalia.doubleexposurelib.ui.MultiClickListener
import com.elvalia.imagefilterlib.ViewIds
import overlay.FilterHeaderItem
import overlay.FilterListItem
import overlay.FilterOverlayItemViewState

class OverlayAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Given to each ItemViewHolder as its listener when the holder is created. Assign it before
     * the list first lays out, because holders made earlier keep the value they were given.
     */
    var itemClickListener: ((FilterOverlayItemViewState) -> Unit)? = null

    /**
     * Despite its name, this goes to ItemViewHolder as noneListener, not to the header holder.
     */
    var noneItemListener: ((FilterOverlayItemViewState) -> Unit)? = null

    /**
     * This is handed to NoneViewHolder, the header row holder.
     */
    var noneClickListener: ((FilterListItem) -> Unit)? = null

    val overlayItems = ArrayList<FilterListItem>()

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(
        overlayItemList: ArrayList<FilterListItem>,
        overlayListUpdateEvent: Action2
    ) {
        // The caller's items are copied into this adapter's own list, so later changes to the
        // caller's list object stay unseen until the next updateItems. Every event except Cancel
        // redraws only the positions it names, so those events suit updates where the list length
        // and order stay the same.
        overlayItems.clear()
        overlayItems.addAll(overlayItemList)

        when (overlayListUpdateEvent) {
            Action2.Cancel.INSTANCE -> notifyDataSetChanged()
            is Action2.Transform -> {
                // Transform names two positions, and both rows are redrawn.
                notifyItemChanged(overlayListUpdateEvent.width)
                notifyItemChanged(overlayListUpdateEvent.height)
            }
            is Action2.Crop -> {
                notifyItemChanged(overlayListUpdateEvent.value)
            }
            is Action2.Resize -> {
                notifyItemChanged(overlayListUpdateEvent.value)
            }
            is Action2.Toggle -> {
                notifyItemChanged(overlayListUpdateEvent.size)
            }
            is Action2.Rotate -> {
                notifyItemChanged(overlayListUpdateEvent.value)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (overlayItems[position]) {
            is FilterOverlayItemViewState -> ItemViewHolder.TYPE
            is FilterHeaderItem -> NoneViewHolder.TYPE
            else -> {
                throw IllegalStateException("Can not handle this type in overlay list")
            }
        }
    }

    override fun getItemCount(): Int = overlayItems.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            // This cast holds because getItemViewType gives type 1 only to
            // FilterOverlayItemViewState.
            val item = overlayItems[position] as FilterOverlayItemViewState
            holder.binding.model = item
            // Runs the binding now, so the row already shows the new model when this bind returns.
            holder.binding.executePendingBindings()
        } else if (holder is NoneViewHolder) {
            val item = overlayItems[position] as FilterHeaderItem
            holder.binding.model = item
            holder.binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ItemViewHolder.TYPE -> {
                ItemViewHolder(
                    binding = parent.inflateBinding(ViewIds.item_overlay_list),
                    listener = itemClickListener,
                    noneListener = noneItemListener
                )
            }
            NoneViewHolder.TYPE -> {
                NoneViewHolder(
                    binding = parent.inflateBinding(ViewIds.item_overlay_list_none),
                    listener = noneClickListener
                )
            }
            else -> {
                throw IllegalStateException("Can not handle this type in overlay list")
            }
        }
    }

    class NoneViewHolder(
        val binding: TextureBindingBase,
        val listener: ((FilterListItem) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The click listener is attached once, when the holder is created, not on every bind.
         */
        init {
            binding.root.setOnClickListener(
                MultiClickListener(this, 7)
            )
        }

        companion object {

            const val TYPE = 0
        }
    }

    class ItemViewHolder constructor(
        val binding: OverlayBindingBase,
        val listener: ((FilterOverlayItemViewState) -> Unit)?,
        val noneListener: ((FilterOverlayItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener(
                gc_2(this, 9)
            )
        }

        companion object {

            const val TYPE = 1
        }
    }
}
