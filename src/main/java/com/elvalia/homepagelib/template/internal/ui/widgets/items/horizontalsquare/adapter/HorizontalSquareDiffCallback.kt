/*
 * Lets DiffUtil compare the adapter's current list with a new one. It treats items as the same
 * element when their ids match, and as unchanged when they are also equal.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.adapter

import androidx.recyclerview.widget.DiffUtil

import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState

internal class HorizontalSquareDiffCallback(
    internal val oldItemList: ArrayList<HorizontalSquareState.HorizontalSquareItem>,
    internal val newItemList: List<HorizontalSquareState.HorizontalSquareItem>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItemList.size

    override fun getNewListSize(): Int = newItemList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Matching ids let DiffUtil report a move or change instead of a remove plus insert.
        return oldItemList[oldItemPosition].id == newItemList[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // This uses the item type's equals. If equality is by reference, a new instance with the
        // same data counts as changed and is rebound.
        return oldItemList[oldItemPosition] == newItemList[newItemPosition]
    }
}
