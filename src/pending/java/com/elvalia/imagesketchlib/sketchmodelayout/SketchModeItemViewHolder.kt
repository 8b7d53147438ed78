package com.elvalia.imagesketchlib.sketchmodelayout

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.DataBinder
import databinding.ItemSketchModeBinding
import com.elvalia.imagesketchlib.R
import com.elvalia.imagesketchlib.SketchMode

class SketchModeItemViewHolder(
    private val binding: ItemSketchModeBinding,
    private val onItemSelectListener: ((SketchModeItemViewState) -> Unit)?,
    private val onItemClickListener: ((SketchModeItemViewState) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The listeners are captured when the holder is created, so any listener set on the adapter
     * afterwards never reaches this holder.
     */
    init {
        binding.root.setOnClickListener {
            onItemClick(it)
        }
    }

    /**
     * Nothing happens when no view state is bound yet. Tapping an unselected SKETCH_SINGLE_BG item
     * opens the edit view and then selects it.
     */
    private fun onItemClick(view: View?) {
        val isEdit = binding.viewState?.sketchMode == SketchMode.SKETCH_SINGLE_BG

        if (binding.viewState?.isSelected == false && isEdit) {
            onItemClickListener?.invoke(binding.viewState!!)
            onItemSelectListener?.invoke(binding.viewState!!)
            return
        }

        // Otherwise, an unselected item is only selected. Tapping the selected item opens the edit
        // view, except for SKETCH_NONE.
        if (binding.viewState?.isSelected == false) {
            onItemSelectListener?.invoke(binding.viewState!!)
        } else if (binding.viewState?.sketchMode != SketchMode.SKETCH_NONE) {
            onItemClickListener?.invoke(binding.viewState!!)
        }
    }

    /**
     * Pending bindings run at once so the row shows the new state within this bind, not on a later
     * frame.
     */
    fun bind(viewState: SketchModeItemViewState) {
        binding.viewState = viewState
        binding.executePendingBindings()
    }

    companion object {
        fun create(
            viewGroup: ViewGroup,
            onItemSelectListener: ((SketchModeItemViewState) -> Unit)?,
            onItemClickListener: ((SketchModeItemViewState) -> Unit)?
        ): SketchModeItemViewHolder {
            val binding =
                DataBinder.inflate<ItemSketchModeBinding>(viewGroup, R.layout.item_sketch_mode)
            return SketchModeItemViewHolder(
                binding,
                onItemSelectListener,
                onItemClickListener
            )
        }
    }
}
