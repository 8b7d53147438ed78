package app.gallery5

import androidx.recyclerview.widget.DiffUtil
import com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery.GalleryState

/**
 * Diffs the adapter's own list against a new one. The old list must not change while the diff
 * runs.
 */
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
        // Identity is the background colour, so two items with the same colour count as the same
        // item.
        return oldItemList[oldItemPosition].backgroundColor == newItemList[newItemPosition].backgroundColor
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Content equality uses the items' equals.
        return oldItemList[oldItemPosition] == newItemList[newItemPosition]
    }
}
