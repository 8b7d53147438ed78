/*
 * Shows background color choices in a RecyclerView, with one data-bound row per
 * ColorBackgroundItemViewState. setItems replaces the held list and redraws every row.
 * onBindViewHolder passes the state at a position to its holder, which sets it as the binding's
 * view model. Tapping a row calls the click listener with that bound state and the holder's
 * adapter position. Each holder captures the listener when it is created, so setItemClickListener
 * must be called before rows exist; holders made earlier keep the listener they were given.
 */
package com.elvalia.texteditorlib.ui.view.color.background

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.inflateBinding
import app.binding.ColorBackgroundItemBinding
import app.texteditorres.LayoutIds

class BackgroundColorAdapter : RecyclerView.Adapter<BackgroundColorAdapter.BackgroundColorViewHolder>() {

    private val itemViewStates =
        ArrayList<ColorBackgroundItemViewState>()
    /**
     * Null until setItemClickListener runs; holders created while it is null ignore taps.
     */
    private var clickListener: ((ColorBackgroundItemViewState, Int) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BackgroundColorViewHolder {
        return BackgroundColorViewHolder.create(parent, clickListener)
    }

    override fun onBindViewHolder(holder: BackgroundColorViewHolder, position: Int) {
        val itemViewEntity = itemViewStates[position]
        holder.bind(itemViewEntity)
    }

    override fun getItemCount(): Int {
        return itemViewStates.size
    }

    fun setItems(items: List<ColorBackgroundItemViewState>) {
        // The items are copied into this list, so later changes to the caller's list do not reach
        // the rows until setItems is called again.
        itemViewStates.clear()
        itemViewStates.addAll(items)
        notifyDataSetChanged()
    }

    fun setItemClickListener(itemClickListener: (ColorBackgroundItemViewState, Int) -> Unit) {
        this.clickListener = itemClickListener
    }

    class BackgroundColorViewHolder constructor(
        private val binding: ColorBackgroundItemBinding,
        private val listener: ((item: ColorBackgroundItemViewState, index: Int) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener { view ->
                listener?.invoke(binding.viewModel!!, adapterPosition)
            }
        }

        fun bind(itemViewState: ColorBackgroundItemViewState) {
            binding.setViewModel(itemViewState)
            binding.executePendingBindings()
        }

        companion object {

            fun create(
                parent: ViewGroup,
                clickListener: ((ColorBackgroundItemViewState, Int) -> Unit)?
            ): BackgroundColorViewHolder {
                return BackgroundColorViewHolder(
                    parent.inflateBinding(
                        LayoutIds.item_color_background_selection
                    ), listener = clickListener
                )
            }
        }
    }
}
