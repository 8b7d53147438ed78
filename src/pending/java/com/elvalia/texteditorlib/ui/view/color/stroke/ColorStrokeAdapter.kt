/*
 * Feeds stroke options into a RecyclerView and reports taps back to the caller. updateItems
 * replaces the adapter's own list and redraws every row. Each holder binds its state through data
 * binding and, on click, hands the bound state and its adapter position to the listener. The
 * listener is read when a holder is created, so setItemClickListener has to run before rows are
 * created; holders made earlier keep a null listener.
 */
package com.elvalia.texteditorlib.ui.view.color.stroke

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bindingutils.DataBinder
import com.elvalia.texteditorlib.R
import com.elvalia.texteditorlib.databinding.ItemColorStrokeSelectionBinding

class ColorStrokeAdapter :
    RecyclerView.Adapter<ColorStrokeAdapter.ColorStrokeViewHolder>() {

    private val itemViewStates = mutableListOf<ColorStrokeItemViewState>()
    private var itemClickListener: ((ColorStrokeItemViewState, Int) -> Unit)? = null

    fun setItemClickListener(itemClickListener: (ColorStrokeItemViewState, Int) -> Unit) {
        this.itemClickListener = itemClickListener
    }

    fun updateItems(itemViewStates: List<ColorStrokeItemViewState>) {
        // Copying into an owned list means later changes to the caller's list don't reach the
        // adapter until updateItems runs again.
        this.itemViewStates.clear()
        this.itemViewStates.addAll(itemViewStates)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ColorStrokeViewHolder {
        return ColorStrokeViewHolder.create(viewGroup, itemClickListener)
    }

    override fun onBindViewHolder(viewHolder: ColorStrokeViewHolder, position: Int) {
        viewHolder.bind(itemViewStates[position])
    }

    override fun getItemCount(): Int {
        return itemViewStates.size
    }

    class ColorStrokeViewHolder(
        private val binding: ItemColorStrokeSelectionBinding,
        private val itemClickListener: ((ColorStrokeItemViewState, Int) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener { onItemClick() }
        }

        private fun onItemClick() {
            // itemViewState is set once bind has run; adapterPosition is NO_POSITION (-1) while
            // the row is being removed.
            itemClickListener?.invoke(binding.itemViewState!!, adapterPosition)
        }

        fun bind(itemViewState: ColorStrokeItemViewState) {
            binding.itemViewState = itemViewState
            binding.executePendingBindings()
        }

        companion object {
            fun create(
                parent: ViewGroup,
                itemClickListener: ((ColorStrokeItemViewState, Int) -> Unit)?
            ): ColorStrokeViewHolder {
                return ColorStrokeViewHolder(DataBinder.inflate<ItemColorStrokeSelectionBinding>(parent, R.layout.item_color_stroke_selection), itemClickListener)
            }
        }
    }
}
