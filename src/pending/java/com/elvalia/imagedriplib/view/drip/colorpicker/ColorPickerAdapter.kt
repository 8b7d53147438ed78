/*
 * Shows ColorPickerItemViewState entries in a RecyclerView, using one of three view holder kinds
 * chosen by each item's drip color type. setItems replaces the held list and redraws.
 * getItemViewType maps the type to a private constant, onCreateViewHolder builds the matching
 * holder with the current click listener, and onBindViewHolder passes the item to that holder. The
 * item list and the listener are the only state the adapter keeps.
 */
package com.elvalia.imagedriplib.view.drip.colorpicker

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import viewholder.CenterColorViewHolder
import viewholder.EndColorViewHolder
import viewholder.StartColorViewHolder

internal class ColorPickerAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Adapter-owned copy of the items; positions index into it directly, so every position
     * RecyclerView passes must be below its size.
     */
    private val itemViewStateList: ArrayList<ColorPickerItemViewState> = arrayListOf()
    private var itemClickListener: ((ColorPickerItemViewState) -> Unit)? = null

    /**
     * Copies the given list instead of keeping it, so later changes to the caller's list do not
     * reach the adapter; notifyDataSetChanged then rebinds every row.
     */
    fun setItems(itemViewStateList: List<ColorPickerItemViewState>) {
        this.itemViewStateList.clear()
        this.itemViewStateList.addAll(itemViewStateList)
        notifyDataSetChanged()
    }

    /**
     * Holders receive the listener only when onCreateViewHolder builds them, so a listener set
     * afterwards does not reach holders that already exist.
     */
    fun setItemClickListener(itemClickListener: ((ColorPickerItemViewState) -> Unit)?) {
        this.itemClickListener = itemClickListener
    }

    companion object {
        private const val VIEW_TYPE_START = 1
        private const val VIEW_TYPE_CENTER = 2
        private const val VIEW_TYPE_END = 3
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so it covers every DripColorType value; each maps to a
        // constant that onCreateViewHolder turns back into a holder class.
        return when (itemViewStateList[position].dripColor.itemType) {
            DripColorType.START -> VIEW_TYPE_START
            DripColorType.CENTER -> VIEW_TYPE_CENTER
            DripColorType.END -> VIEW_TYPE_END
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemViewStateList[position]
        // Each holder class needs its own smart cast to reach bind; a holder of any other class
        // stops with IllegalStateException.
        when (holder) {

            is StartColorViewHolder -> {
                holder.bind(item)
            }

            is CenterColorViewHolder -> {
                holder.bind(item)
            }

            is EndColorViewHolder -> {
                holder.bind(item)
            }

            else -> throw IllegalStateException("View holder type not found $holder")
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {

            VIEW_TYPE_START -> {
                StartColorViewHolder.create(parent, itemClickListener)
            }

            VIEW_TYPE_CENTER -> {
                CenterColorViewHolder.create(parent, itemClickListener)
            }

            VIEW_TYPE_END -> {
                EndColorViewHolder.create(parent, itemClickListener)
            }

            else -> throw IllegalStateException("View type not found $viewType")
        }
    }

    override fun getItemCount(): Int {
        return itemViewStateList.size
    }
}
