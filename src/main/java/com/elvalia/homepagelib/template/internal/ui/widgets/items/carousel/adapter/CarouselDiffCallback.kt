/*
 * Tells DiffUtil how the carousel's current list relates to a new one. Two items count as the same
 * entry when their ids match, and as unchanged only when == holds between them.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.adapter

import androidx.recyclerview.widget.DiffUtil
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselState

internal class CarouselDiffCallback(
    private val oldItemList: ArrayList<CarouselState.CarouselItem>,
    private val newItemList: List<CarouselState.CarouselItem>,
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldItemList.size

    override fun getNewListSize() = newItemList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItemList[oldItemPosition]
        val newItem = newItemList[newItemPosition]
        // Matching ids let DiffUtil report a move or change instead of a remove and insert.
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItemList[oldItemPosition]
        val newItem = newItemList[newItemPosition]
        // False here makes DiffUtil report a change so the adapter rebinds that position.
        return oldItem == newItem
    }
}
