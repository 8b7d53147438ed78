/*
 * Shows a list of font choices in a RecyclerView, one data-bound row per FontItemViewState.
 * setItems replaces the whole list and redraws every row. Each holder binds its state and, when
 * its row is tapped, hands that bound state back through the selection callback it was given at
 * creation.
 */
package com.elvalia.texteditorlib.ui.view.fonts

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.inflateBinding
import com.elvalia.texteditorlib.R.layout as LayoutIds
import app.binding.FontItemBinding

class FontItemAdapter :
    RecyclerView.Adapter<FontItemAdapter.FontItemViewHolder>() {

    /**
     * The adapter's own list of rows; setItems refills it from the caller's list, so later changes
     * to that list don't alter what is shown.
     */
    private val itemViewStateList = mutableListOf<FontItemViewState>()
    /**
     * Read only in onCreateViewHolder, so holders built before setItemSelectedListener is called
     * keep the earlier callback; set it before rows are first shown.
     */
    private var itemSelectedListener: ((FontItemViewState) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontItemViewHolder {
        return FontItemViewHolder.create(parent, itemSelectedListener)
    }

    override fun onBindViewHolder(holder: FontItemViewHolder, position: Int) {
        holder.bind(itemViewStateList[position])
    }

    override fun getItemCount(): Int {
        return itemViewStateList.size
    }

    fun setItems(itemViewStateList: List<FontItemViewState>) {
        this.itemViewStateList.clear()
        this.itemViewStateList.addAll(itemViewStateList)
        // The whole list may have changed, so every row is invalidated rather than sending
        // per-item notifications.
        notifyDataSetChanged()
    }

    fun setItemSelectedListener(listener: ((FontItemViewState) -> Unit)?) {
        itemSelectedListener = listener
    }

    class FontItemViewHolder(
        private val binding: FontItemBinding,
        private val itemSelectedListener: ((FontItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                onItemClick(it)
            }
        }

        private fun onItemClick(view: View) {
            // Passes the state last given to bind, so the callback gets the same object the row
            // displays.
            itemSelectedListener?.invoke(binding.viewModel!!)
        }

        fun bind(itemViewState: FontItemViewState) {
            binding.setViewModel(itemViewState)
            // Applies the new state immediately instead of on the next frame, so a recycled row
            // doesn't briefly show its previous font.
            binding.executePendingBindings()
        }

        companion object {
            fun create(
                parent: ViewGroup,
                itemSelectedListener: ((FontItemViewState) -> Unit)?
            ): FontItemViewHolder {
                return FontItemViewHolder(
                    parent.inflateBinding<FontItemBinding>(
                        LayoutIds.item_font
                    ), itemSelectedListener
                )
            }
        }
    }
}
