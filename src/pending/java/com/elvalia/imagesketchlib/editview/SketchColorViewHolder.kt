/*
 * A RecyclerView row that shows one sketch colour through data binding and reports taps to an
 * optional listener, passing the bound view state after recording the row's adapter position on
 * it.
 */
package com.elvalia.imagesketchlib.editview

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.imagesketchlib.R
import com.elvalia.imagesketchlib.colorview.SketchColorItemViewState
import databinding.ItemSketchColorBinding
import extensions.inflateBinding
import itemstate.SketchItemViewState

internal class SketchColorViewHolder(
    private val binding: ItemSketchColorBinding,
    private val onClickListener: ((SketchItemViewState) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // The listener is attached once per holder and reads whatever state is bound at click
        // time, so it stays correct when the holder is recycled.
        binding.root.setOnClickListener { onClick(it) }
    }

    private fun onClick(view: View) {
        // The position is set before the callback so the listener sees it; it can be
        // RecyclerView.NO_POSITION (-1) if the item was removed.
        binding.viewState?.setItemPosition(bindingAdapterPosition)
        binding.viewState?.let {
            onClickListener?.invoke(it)
        }
    }

    fun bind(viewState: SketchColorItemViewState) {
        binding.viewState = viewState
        // This applies the new state at once rather than on the next frame, so a recycled row
        // doesn't briefly show the old colour.
        binding.executePendingBindings()
    }

    companion object {
        fun create(
            parent: ViewGroup,
            onClickListener: ((SketchItemViewState) -> Unit)?
        ): SketchColorViewHolder {
            // The cast throws ClassCastException if this layout inflates to any other binding
            // type.
            val binding = parent.inflateBinding(R.layout.item_sketch_color) as ItemSketchColorBinding
            return SketchColorViewHolder(binding, onClickListener)
        }
    }
}
