/*
 * Shows item view states in a RecyclerView, using one of two bound layouts depending on whether an
 * entry is a none-item or a magic-item state. submitItems replaces the whole list and rebinds
 * every row. Each view holder captures the click callback when it is created and reports the state
 * currently bound to it. selectItemByStyleId passes the first matching entry to that same
 * callback.
 */
package com.elvalia.fentenix.ui.magic

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import extensions.DataBinder
import databinding.MagicItemBinding
import databinding.NoneItemBinding
import fentenix.R

class MagicItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter keeps its own list, so later changes to the caller's list show up only after
     * another submitItems call.
     */
    private val items = arrayListOf<ItemViewState>()

    //region LISTENER

    var onItemClickListener: ((itemViewState: ItemViewState) -> Unit)? = null

    //endregion

    //region SELECT BY STYLE ID

    fun selectItemByStyleId(styleId: String) {
        for (magicItemViewState in items) {
            if (magicItemViewState.styleId == styleId) {
                // Only the first matching entry is reported; if nothing matches or no listener is
                // set, nothing happens.
                onItemClickListener?.invoke(magicItemViewState)
                break
            }
        }
    }

    //endregion

    //region UPDATE ITEMS

    fun submitItems(magicItemViewStateList: List<ItemViewState>) {
        items.clear()
        items.addAll(magicItemViewStateList)
        // Full refresh with no diffing, so all visible rows are rebound.
        notifyDataSetChanged()
    }

    //endregion

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // This when has no else branch, which compiles only because ItemViewState is sealed; the
        // returned 0 or 1 must match the cases in onCreateViewHolder.
        return when (items[position]) {
            is NoneItemViewState -> 0
            is MagicItemViewState -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NoneItemViewHolder -> holder.bind(items[position] as NoneItemViewState)
            is MagicItemViewHolder -> holder.bind(items[position] as MagicItemViewState)
            else -> throw IllegalStateException("View holder type not found $holder")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The listener is read at this point, so a holder keeps the listener that was set when
            // it was created, even if onItemClickListener is replaced later.
            0 -> NoneItemViewHolder.create(parent, onItemClickListener)
            1 -> MagicItemViewHolder.create(parent, onItemClickListener)
            else -> throw IllegalStateException("View type not found $viewType")
        }
    }

    private class NoneItemViewHolder(
        private val binding: NoneItemBinding,
        private val listener: ((itemViewState: ItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Holders are recycled, so the click reads whatever state is bound when the click
            // happens.
            binding.root.setOnClickListener {
                onItemClick(it)
            }
        }

        companion object {

            fun create(
                parent: ViewGroup,
                listener: ((itemViewState: ItemViewState) -> Unit)?
            ): NoneItemViewHolder {
                return NoneItemViewHolder(
                    DataBinder.inflate(
                        parent,
                        R.layout.item_none
                    ),
                    listener
                )
            }
        }

        private fun onItemClick(view: View) {
            // The non-null assertion throws if the row is clicked before bind has set a state.
            listener?.invoke(binding.noneItemViewState!!)
        }

        fun bind(noneItemViewState: NoneItemViewState) {
            binding.noneItemViewState = noneItemViewState
            // Applies the bound values right away, so the row shows its new content in the current
            // layout pass.
            binding.executePendingBindings()
        }
    }

    private class MagicItemViewHolder(
        private val binding: MagicItemBinding,
        private val listener: ((itemViewState: ItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                onItemClick(it)
            }
        }

        companion object {

            fun create(
                parent: ViewGroup,
                listener: ((itemViewState: ItemViewState) -> Unit)?
            ): MagicItemViewHolder {
                return MagicItemViewHolder(
                    DataBinder.inflate(
                        parent,
                        R.layout.item_magic
                    ),
                    listener
                )
            }
        }

        private fun onItemClick(view: View) {
            // Reports the magic state bound when the click happens, and throws if none has been
            // bound yet.
            listener?.invoke(binding.magicItemViewState!!)
        }

        fun bind(magicItemViewState: MagicItemViewState) {
            binding.magicItemViewState = magicItemViewState
            binding.executePendingBindings()
        }
    }
}
