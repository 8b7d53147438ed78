/*
 * Lets DiffUtil compare the old and new tool lists. Items are matched by id, and each matched pair
 * is then compared by equality to decide whether its row must be rebound.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.adapter

import androidx.recyclerview.widget.DiffUtil
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.ToolsState

internal class ToolsDiffCallback(
    private val oldItemList: ArrayList<ToolsState.ToolItem>,
    private val newItemList: List<ToolsState.ToolItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldItemList.size
    }

    override fun getNewListSize(): Int {
        return newItemList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldItemList[oldItemPosition]
        val new = newItemList[newItemPosition]

        // Equal ids mark the same tool even when other fields differ, so the row is updated in
        // place rather than removed and inserted.
        return old.id == new.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldItemList[oldItemPosition]
        val new = newItemList[newItemPosition]

        // This relies on the items' equals, so a matched pair whose equals returns false is
        // reported as changed and rebound.
        return old == new
    }
}
