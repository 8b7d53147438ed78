/*
 * Lists color font choices in a RecyclerView, binding each ColorFontItemViewState to its own row.
 * Each call to setItems clears the stored states, copies in the new ones and redraws all rows; an
 * empty list leaves zero rows. During binding, the state at each position becomes the row
 * binding's view model. Tapping a row reports that view model and the holder's adapter position to
 * the click listener. Each holder takes the listener at creation, so the listener has to be set
 * before rows are created.
 */
package com.elvalia.texteditorlib.ui.view.color.font

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.inflateBinding
import app.binding.ColorFontItemBinding
import app.texteditorres.LayoutIds

class ColorFontAdapter : RecyclerView.Adapter<ColorFontAdapter.ColorFontViewHolder>() {

    private val itemViewStates =
        ArrayList<ColorFontItemViewState>()
    private var clickListener: ((ColorFontItemViewState, Int) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ColorFontViewHolder {
        return ColorFontViewHolder.create(parent, clickListener)
    }

    override fun onBindViewHolder(holder: ColorFontViewHolder, position: Int) {
        val itemViewEntity = itemViewStates[position]
        holder.bind(itemViewEntity)
    }

    override fun getItemCount(): Int {
        return itemViewStates.size
    }

    fun setItems(items: List<ColorFontItemViewState>) {
        itemViewStates.clear()
        itemViewStates.addAll(items)
        notifyDataSetChanged()
    }

    fun setItemClickListener(itemClickListener: (ColorFontItemViewState, Int) -> Unit) {
        this.clickListener = itemClickListener
    }

    class ColorFontViewHolder constructor(
        private val binding: ColorFontItemBinding,
        private val listener: ((item: ColorFontItemViewState, index: Int) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // binding.viewModel holds whatever bind last set, so a tap reports the item currently
            // shown in this row.
            binding.root.setOnClickListener { view ->
                listener?.invoke(binding.viewModel!!, adapterPosition)
            }
        }

        fun bind(itemViewState: ColorFontItemViewState) {
            binding.setViewModel(itemViewState)
            // Applies the new view model immediately rather than on the next frame, so a recycled
            // row does not briefly show the previous item's state.
            binding.executePendingBindings()
        }

        companion object {

            fun create(
                parent: ViewGroup,
                clickListener: ((ColorFontItemViewState, Int) -> Unit)?
            ): ColorFontViewHolder {
                return ColorFontViewHolder(
                    parent.inflateBinding(
                        LayoutIds.item_color_font_selection
                    ), listener = clickListener
                )
            }
        }
    }
}
