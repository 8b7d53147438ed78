/*
 * Shows color picker items in three row layouts chosen by each color's item type: start, center
 * and end. submitItems replaces the whole list and redraws every row. Each item type maps to a
 * holder view type, that view type picks the layout and holder class, and binding hands the item
 * to that holder's data binding. listState is passed to holders only as they are created.
 */
package colorpresets

import android.annotation.SuppressLint
import android.view.ViewGroup

import androidx.compose.foundation.lazy.layout.c0_2
import androidx.recyclerview.widget.RecyclerView

import app.ext.inflateBinding

import app.ui.items.EffectItemViewHolder
import app.ui.items.SearchItemViewHolder
import app.ui.items.SelectionItemViewHolder

import com.elvalia.imagedriplib.LayoutRes
import com.elvalia.imagedriplib.view.drip.colorpicker.DripColorType

class ColorPickerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holders receive this at creation, so it must be set before rows are first laid out.
     */
    var listState: c0_2? = null

    private val items = arrayListOf<ColorPickerItemViewState>()

    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(itemViewStateList: List<ColorPickerItemViewState>) {
        // Copies the entries into the adapter's own list. The item objects themselves are shared,
        // including their mutable isSelected and selectable flags.
        items.clear()
        items.addAll(itemViewStateList)
        // Without item-level diffing, every row is rebound after each submit.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    override fun getItemViewType(position: Int): Int {
        // START uses the search holder, CENTER the effect holder and END the selection holder.
        // These three viewType constants must be distinct, or onCreateViewHolder would always take
        // the first matching branch.
        return when (items[position].dripColor.itemType) {
            DripColorType.START -> {
                SearchItemViewHolder.viewType
            }
            DripColorType.CENTER -> {
                EffectItemViewHolder.viewType
            }
            DripColorType.END -> {
                SelectionItemViewHolder.viewType
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val item = items[position]

        // All three branches bind the same way; they differ only because each holder type has its
        // own binding class.
        when (holder) {
            is SearchItemViewHolder -> {
                holder.binding.item = item
                // Runs the binding immediately so the row shows the new item before it is measured
                // and drawn, not on the next frame.
                holder.binding.executePendingBindings()
            }

            is EffectItemViewHolder -> {
                holder.binding.item = item
                holder.binding.executePendingBindings()
            }

            is SelectionItemViewHolder -> {
                holder.binding.item = item
                holder.binding.executePendingBindings()
            }

            else -> {
                throw IllegalStateException("View holder type not found $holder")
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Each view type inflates its own layout: start, center or end. A type not returned by
        // getItemViewType fails fast here.
        return when (viewType) {
            SearchItemViewHolder.viewType -> {
                SearchItemViewHolder(
                    inflateBinding(
                        parent,
                        LayoutRes.item_color_picker_start
                    ),
                    listState
                )
            }

            EffectItemViewHolder.viewType -> {
                EffectItemViewHolder(
                    inflateBinding(
                        parent,
                        LayoutRes.item_color_picker_center
                    ),
                    listState
                )
            }

            SelectionItemViewHolder.viewType -> {
                SelectionItemViewHolder(
                    inflateBinding(
                        parent,
                        LayoutRes.item_color_picker_end
                    ),
                    listState
                )
            }

            else -> {
                throw IllegalStateException("View type not found $viewType")
            }
        }
    }
}
