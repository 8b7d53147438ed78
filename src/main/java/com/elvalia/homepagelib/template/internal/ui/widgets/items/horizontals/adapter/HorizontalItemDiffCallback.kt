/*
 * Compares an old and a new item list for DiffUtil. Items match by id, and a matched pair counts
 * as unchanged only when the two items are equal.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.adapter

import androidx.recyclerview.widget.DiffUtil
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalState

internal class HorizontalItemDiffCallback(
    private val oldItemList: ArrayList<HorizontalState.Item>,
    private val newItemList: List<HorizontalState.Item>
) :
    DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldItemList.size
    }

    override fun getNewListSize(): Int {
        return newItemList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // If an item keeps the same id but gets a different label, it matches here but fails
        // areContentsTheSame, so DiffUtil reports a change rather than a removal plus an
        // insertion.
        return oldItemList[oldItemPosition].id == newItemList[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItemList[oldItemPosition] == newItemList[newItemPosition]
    }
}
