/*
 * Lets DiffUtil compare the old and new selected-media lists. Any two placeholders count as the
 * same unchanged item. Other items are matched by id, then compared by equality for content.
 */
package app.gallery4

import androidx.recyclerview.widget.DiffUtil
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaItemViewState

class SelectedItemDiffCallback(
    private val oldList: ArrayList<SelectedMediaItemViewState>,
    private val newList: List<SelectedMediaItemViewState>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

        if (oldList[oldItemPosition].isPlaceholder() && newList[newItemPosition].isPlaceholder()) {
            return true
        }
        // Relies on the item type's equals. If any compared field changes, DiffUtil rebinds that
        // row.
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

        // Placeholder pairs match before id is read, so their ids never matter.
        if (oldList[oldItemPosition].isPlaceholder() && newList[newItemPosition].isPlaceholder()) {
            return true
        }
        return oldList[oldItemPosition].id == newList[newItemPosition].id
    }
}
