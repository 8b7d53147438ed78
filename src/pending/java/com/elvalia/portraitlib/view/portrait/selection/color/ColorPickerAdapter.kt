/*
 * Shows color choices in a RecyclerView list, binding each ColorPickerItemViewState into an
 * inflated data-binding row. The adapter owns the list, which updateItems replaces wholesale, and
 * passes its click callback to each view holder when the holder is created. A tap on a row
 * forwards the currently bound state to the callback only when that state is selectable. Otherwise
 * a short toast says the color cannot be chosen.
 */
package com.elvalia.portraitlib.view.portrait.selection.color

import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.portraitlib.LayoutRes
import com.elvalia.portraitlib.StringResources
import databinding.ColorPickerItemBinding
import utils.DataBinder

class ColorPickerAdapter : RecyclerView.Adapter<ColorPickerAdapter.ColorPickerViewHolder>() {

    private val items = mutableListOf<ColorPickerItemViewState>()
    private var onItemClick: ((ColorPickerItemViewState) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorPickerViewHolder {
        // The callback is copied into the holder here, so setOnItemClick must run before rows are
        // created; holders made earlier keep the old callback or none.
        return ColorPickerViewHolder.create(parent, onItemClick)
    }

    override fun onBindViewHolder(holder: ColorPickerViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun updateItems(itemViewStateList: List<ColorPickerItemViewState>) {
        // Replaces the whole list and redraws every row, with no per-item change detection.
        items.clear()
        items.addAll(itemViewStateList)
        notifyDataSetChanged()
    }

    fun setOnItemClick(itemClick: ((ColorPickerItemViewState) -> Unit)?) {
        onItemClick = itemClick
    }

    class ColorPickerViewHolder private constructor(
        private val binding: ColorPickerItemBinding,
        private val onItemClick: ((ColorPickerItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The listener reads the view state at tap time, so a recycled holder acts on whatever
            // item it is bound to now.
            binding.root.setOnClickListener {
                // A null view state, before any bind, also falls through to the toast.
                if (binding.viewState?.selectable == true) {
                    onItemClick?.invoke(binding.viewState!!)
                } else {
                    showUnselectableMessage()
                }
            }
        }

        fun bind(itemViewState: ColorPickerItemViewState) {
            binding.viewState = itemViewState
            // Applies the binding at once, so the row shows the new state in this pass rather than
            // on a later frame.
            binding.executePendingBindings()
        }

        private fun showUnselectableMessage() {
            Toast.makeText(
                binding.root.context,
                StringResources.can_not_select_color_drip,
                Toast.LENGTH_SHORT
            )
                .show()
        }

        companion object {
            fun create(
                parent: ViewGroup,
                onItemClick: ((ColorPickerItemViewState) -> Unit)?
            ): ColorPickerViewHolder {
                return ColorPickerViewHolder(
                    DataBinder.inflate(parent, LayoutRes.item_portrait_color_picker),
                    onItemClick
                )
            }
        }
    }
}
