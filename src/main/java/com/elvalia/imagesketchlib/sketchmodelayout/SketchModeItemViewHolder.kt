/*
 * Binds one sketch-mode entry to an inflated item layout and turns taps on its root view into
 * select or click callbacks. Which callback fires depends on the bound state's selection flag and
 * mode. create inflates the layout and builds the holder. bind must run before a tap, since
 * onItemClick reads the state stored in the binding.
 */
package com.elvalia.imagesketchlib.sketchmodelayout

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.inflateBinding
import app.sketch2.SketchModeItemBinding
import app.sketch3.SketchModeItemViewState
import com.elvalia.imagesketchlib.R
import com.elvalia.imagesketchlib.SketchMode

class SketchModeItemViewHolder(
    private val binding: SketchModeItemBinding,
    private val onItemSelectListener: ((SketchModeItemViewState) -> Unit)?,
    private val onItemClickListener: ((SketchModeItemViewState) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            onItemClick(it)
        }
    }

    /**
     * An unselected SKETCH_SINGLE_BG item fires the click callback, then the select callback. Any
     * other unselected item fires only select. A selected item fires click unless its mode is
     * SKETCH_NONE.
     */
    private fun onItemClick(view: View?) {
        val isEdit = binding.modeItemState?.sketchMode == SketchMode.SKETCH_SINGLE_BG

        if (binding.modeItemState?.isSelected == false && isEdit) {
            onItemClickListener?.invoke(binding.modeItemState!!)
            onItemSelectListener?.invoke(binding.modeItemState!!)
            return
        }

        if (binding.modeItemState?.isSelected == false) {
            onItemSelectListener?.invoke(binding.modeItemState!!)
        } else if (binding.modeItemState?.sketchMode != SketchMode.SKETCH_NONE) {
            onItemClickListener?.invoke(binding.modeItemState!!)
        }
    }

    fun bind(viewState: SketchModeItemViewState) {
        binding.bindModeItemState(viewState)
        // Applies the new state immediately so a recycled row does not keep showing the previous
        // item's state.
        binding.executePendingBindings()
    }

    companion object {
        fun create(
            viewGroup: ViewGroup,
            onItemSelectListener: ((SketchModeItemViewState) -> Unit)?,
            onItemClickListener: ((SketchModeItemViewState) -> Unit)?
        ): SketchModeItemViewHolder {
            val binding =
                viewGroup.inflateBinding<SketchModeItemBinding>(R.layout.item_sketch_mode)
            return SketchModeItemViewHolder(
                binding,
                onItemSelectListener,
                onItemClickListener
            )
        }
    }
}
