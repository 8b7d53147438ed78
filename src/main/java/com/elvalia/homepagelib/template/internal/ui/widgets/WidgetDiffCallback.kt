/*
 * Tells DiffUtil how to compare two widget lists: rows are matched by widgetId, and a matched pair
 * counts as unchanged only when the states are equal.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets

import androidx.recyclerview.widget.DiffUtil

internal class WidgetDiffCallback(
    private val oldList: ArrayList<WidgetState>,
    private val newList: List<WidgetState>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return oldItem.widgetId == newItem.widgetId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // If two rows share a widgetId but their states are unequal, DiffUtil reports a change, so
        // that row is rebound in place rather than removed and reinserted.
        return oldItem == newItem
    }
}
