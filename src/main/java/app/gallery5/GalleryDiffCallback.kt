/*
 * Tells DiffUtil how to compare the adapter's previous item list with a new one. Items with equal
 * ids count as the same entry, and such an entry is reported as changed, and so rebound, only when
 * == between the old and new item fails.
 */
package app.gallery5

import androidx.recyclerview.widget.DiffUtil
import com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery.GalleryState

class GalleryDiffCallback(
    private val oldItemList: ArrayList<GalleryState.GalleryItem>,
    private val newItemList: List<GalleryState.GalleryItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldItemList.size
    }

    override fun getNewListSize(): Int {
        return newItemList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Identity is the item's id.
        return oldItemList[oldItemPosition].id == newItemList[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItemList[oldItemPosition] == newItemList[newItemPosition]
    }
}
