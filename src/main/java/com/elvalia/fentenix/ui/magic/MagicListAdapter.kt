/*
 * RecyclerView adapter that shows the rows in itemViewStates with two holder kinds.
 * NoneItemViewState rows get view type 0 and MagicItemViewState rows get view type 1.
 * onCreateViewHolder builds the holder for that type, and onBindViewHolder hands the row to the
 * holder's data binding. A tap on a row sends the bound ItemViewState to the pagerState callback.
 */
package com.elvalia.fentenix.ui.magic

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.inflateBinding
import app.fentenix.binding.MagicIconItemBinding
import app.fentenix.binding.MagicTextItemBinding
import com.elvalia.fentenix.R

internal class MagicListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read once for each holder in onCreateViewHolder. Holders created before this is assigned
     * keep the old value, so it must be set before the list first lays out.
     */
    var pagerState: ((ItemViewState) -> Unit)? = null
    /**
     * Callers fill and change this list directly. The adapter never calls notify methods itself,
     * so the caller must notify after each change.
     */
    val itemViewStates = ArrayList<ItemViewState>()

    override fun getItemCount() = itemViewStates.size

    /**
     * Exhaustive over the sealed ItemViewState, so a new subtype fails to compile here until it
     * gets a view type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (itemViewStates[position]) {
            is NoneItemViewState -> NoneItemViewHolder.viewType
            is MagicItemViewState -> MagicItemViewHolder.viewType
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            NoneItemViewHolder.viewType -> {
                NoneItemViewHolder(parent.inflateBinding(R.layout.item_none), pagerState)
            }
            MagicItemViewHolder.viewType -> {
                MagicItemViewHolder(parent.inflateBinding(R.layout.item_magic), pagerState)
            }
            else -> {
                error("View type not found $viewType")
            }
        }
    }

    /**
     * The casts rely on getItemViewType having chosen the holder from the same position, so each
     * holder only ever receives its own row type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NoneItemViewHolder -> {
                holder.binding.apply {
                    item = itemViewStates[position] as NoneItemViewState
                    executePendingBindings()
                }
            }
            is MagicItemViewHolder -> {
                holder.binding.apply {
                    item = itemViewStates[position] as MagicItemViewState
                    executePendingBindings()
                }
            }
            else -> {
                error("View holder type not found $holder")
            }
        }
    }

    class NoneItemViewHolder(val binding: MagicIconItemBinding, val pagerState: ((ItemViewState) -> Unit)?) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // Reads the row from the binding at click time, so a recycled holder reports the
                // row it currently shows. A tap before the first bind does nothing.
                binding.item?.let { pagerState?.invoke(it) }
            }
        }

        companion object {
            val viewType = 0
        }
    }

    class MagicItemViewHolder(val binding: MagicTextItemBinding, val pagerState: ((ItemViewState) -> Unit)?) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                binding.item?.let { pagerState?.invoke(it) }
            }
        }

        companion object {
            val viewType = 1
        }
    }
}
