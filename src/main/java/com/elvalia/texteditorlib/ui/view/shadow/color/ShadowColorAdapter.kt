/*
 * Shows a list of shadow color choices in a RecyclerView, one data-bound row per ShadowColorItem,
 * and reports taps through one click listener. setItems replaces the whole list and redraws every
 * row. The listener is handed to each holder when the holder is created, so setOnItemClickListener
 * should be called before rows are first laid out, because holders made earlier keep the listener
 * they were given.
 */
package com.elvalia.texteditorlib.ui.view.shadow.color

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ShadowColorItemBinding
import app.ext.inflateBinding
import com.elvalia.texteditorlib.R.layout as LayoutIds

internal class ShadowColorAdapter : RecyclerView.Adapter<ShadowColorAdapter.ShadowColorViewHolder>() {

    private val items = mutableListOf<ShadowColorItem>()
    private var onItemClickListener: ((ShadowColorItem) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ShadowColorViewHolder = ShadowColorViewHolder.ViewHolderFactory.create(parent, onItemClickListener)

    override fun onBindViewHolder(holder: ShadowColorViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount() = items.size

    fun setItems(itemViewStateList: List<ShadowColorItem>) {
        items.clear()
        items.addAll(itemViewStateList)
        // No diff is computed, so every visible row is rebound even if only one item's selection
        // changed.
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: ((ShadowColorItem) -> Unit)?) {
        this.onItemClickListener = listener
    }

    internal class ShadowColorViewHolder(
        private val binding: ShadowColorItemBinding,
        private var onClickListener: ((ShadowColorItem) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // Reads the item from the binding at click time instead of capturing it, so a
                // recycled holder reports the item it was last bound to; the !! relies on bind
                // having run before any click.
                onClickListener?.invoke(binding.viewModel!!)
            }
        }

        fun bind(itemViewState: ShadowColorItem) {
            binding.setViewModel(itemViewState)
            // Forces the binding to apply now, so the row shows the new item within this bind pass
            // instead of on a later frame.
            binding.executePendingBindings()
        }

        companion object ViewHolderFactory {

            fun create(
                parent: ViewGroup,
                listener: ((ShadowColorItem) -> Unit)?
            ): ShadowColorViewHolder {
                return (parent.inflateBinding<ShadowColorItemBinding>(
                    LayoutIds.item_shadow_color
                )).run {
                    ShadowColorViewHolder(this, listener)
                }
            }
        }
    }
}
