/*
 * Feeds a RecyclerView with color palette view states. submitList replaces the whole backing list.
 * onCreateViewHolder inflates a data-bound row that carries the click callback, and
 * onBindViewHolder hands the item at each position to that row. The callback is captured when a
 * holder is created, so onItemClick should be set before rows are first laid out; holders made
 * earlier keep the value they were given.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.DataBindingUtil
import app.color.palette.ColorListItemViewState
import app.imagefit.binding.ColorItemBindingBase
import com.elvalia.imagefitlib.LayoutResources

/**
 * Adapter class for [ColorListItemViewState].
 */
internal class ColorAdapter : RecyclerView.Adapter<ColorAdapter.ColorViewHolder>() {

    /** List of items to show. */
    private val items = arrayListOf<ColorListItemViewState>()

    /** Listener for [ColorListItemViewState] item click. */
    var onItemClick: ((ColorListItemViewState) -> Unit)? = null

    /**
     * Copies the given elements into the adapter's own list, so adding to or removing from the
     * caller's list later changes no rows until it is submitted again.
     */
    fun submitList(colorList: List<ColorListItemViewState>) {
        items.clear()
        items.addAll(colorList)
        // Redraws every row, because no per-item difference is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        return ColorViewHolder.create(parent, onItemClick)
    }

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * View holder class for [ColorListItemViewState].
     */
    internal class ColorViewHolder(
        private val binding: ColorItemBindingBase,
        private val onClick: ((ColorListItemViewState) -> Unit)?
    ) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // Reads the model bound at click time, so a recycled holder reports the item it
            // currently shows; the !! throws if the row is clicked before bind has set a model.
            binding.root.setOnClickListener { onClick?.invoke(binding.colorModel!!) }
        }

        /**
         * Binds view state.
         */
        fun bind(colorItemViewState: ColorListItemViewState) {
            binding.setColorModel(colorItemViewState)
            // Applies the model at once instead of on the next frame, so the row is drawn
            // correctly when RecyclerView measures it.
            binding.executePendingBindings()
        }

        companion object {

            fun create(parent: ViewGroup, onClick: ((ColorListItemViewState) -> Unit)?): ColorViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = DataBindingUtil.inflate<ColorItemBindingBase>(layoutInflater, LayoutResources.item_color_selection, parent, false)
                return ColorViewHolder(binding, onClick)
            }
        }
    }
}
