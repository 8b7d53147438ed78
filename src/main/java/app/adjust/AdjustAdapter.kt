/*
 * Shows adjust rows in a RecyclerView and passes row taps to a listener. updateItems copies in a
 * new row list and refreshes only the positions its AdjustListUpdateEvent names, or all rows on a
 * full update. Each holder binds its row into a data-binding layout.
 */
package app.adjust

import adjust.event.AdjustListUpdateEvent
import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.inflateBinding
import app.filteritem.ToolBindingBase
import com.elvalia.imagefilterlib.ViewIds

class AdjustAdapter : RecyclerView.Adapter<AdjustAdapter.AdjustViewHolder>() {

    /**
     * Each holder captures this when it is created, so it must be set before the first rows are
     * laid out; holders made earlier keep the old value.
     */
    var listener: ((AdjustItemViewState) -> Any?)? = null

    val adjustItems = ArrayList<AdjustItemViewState>()

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(
        adjustItemList: ArrayList<AdjustItemViewState>,
        adjustListUpdateEvent: AdjustListUpdateEvent
    ) {
        adjustItems.clear()
        adjustItems.addAll(adjustItemList)

        when (adjustListUpdateEvent) {
            is AdjustListUpdateEvent.SelectionChanged -> {
                // Both the old and the new selected rows redraw, so moving from 0 to 2 refreshes
                // positions 0 and 2.
                notifyItemChanged(adjustListUpdateEvent.previousIndex)
                notifyItemChanged(adjustListUpdateEvent.currentIndex)
            }
            is AdjustListUpdateEvent.FullUpdate -> {
                notifyDataSetChanged()
            }
            is AdjustListUpdateEvent.ItemChanged -> {
                notifyItemChanged(adjustListUpdateEvent.index)
            }
            is AdjustListUpdateEvent.ItemUpdated -> {
                notifyItemChanged(adjustListUpdateEvent.index)
            }
            else -> {
            }
        }
    }

    override fun getItemCount(): Int {
        return adjustItems.size
    }

    override fun onBindViewHolder(holder: AdjustViewHolder, position: Int) {
        val adjustItem = adjustItems[position]
        holder.binding.setModel(adjustItem)
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdjustViewHolder {
        return AdjustViewHolder(parent.inflateBinding(ViewIds.item_adjust_list), listener)
    }

    class AdjustViewHolder(
        val binding: ToolBindingBase,
        val listener: ((AdjustItemViewState) -> Any?)?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The click hands over the model bound at tap time, so a recycled holder reports the
            // row it shows now.
            binding.root.setOnClickListener {
                listener?.invoke(
                    binding.model
                )
            }
        }

        companion object {
            val defaultPosition = 0
        }
    }
}
