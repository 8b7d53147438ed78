/*
 * Wraps a BaseItem with a mutable load result and selection flag, exposing them through
 * ItemViewState's getters and setters. Equality and hashing cover all three values.
 */
package poster

import com.elvalia.imageposterlib.itemloader.ItemLoadResult
import com.elvalia.imageposterlib.zalvevex.BaseItem

class ImageItemViewState(
    val dataModel: BaseItem
) : ItemViewState(dataModel) {

    var itemLoadResult: ItemLoadResult? = null
    var isSelected: Boolean = false

    override fun getItem(): BaseItem = dataModel

    override fun getLoadResult(): ItemLoadResult? = itemLoadResult

    override fun getIsSelected(): Boolean = isSelected

    override fun setLoadResult(loadResult: ItemLoadResult?) {
        itemLoadResult = loadResult
    }

    override fun setSelectedState(selectState: Boolean) {
        isSelected = selectState
    }

    override fun equals(other: Any?): Boolean {

        if (this === other) return true

        // Comparison is by value, so two states wrapping equal items still differ if selection or
        // load result differs.
        if (other !is ImageItemViewState) return false
        if (dataModel != other.dataModel) return false
        if (itemLoadResult != other.itemLoadResult) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    /**
     * Load result and selection are mutable, so the hash changes after setLoadResult or
     * setSelectedState; a null load result adds 0.
     */
    override fun hashCode(): Int {
        var result = dataModel.hashCode()
        result = 31 * result + (itemLoadResult?.hashCode() ?: 0)
        result = 31 * result + isSelected.hashCode()
        return result
    }

    override fun toString(): String {
        return "ImageItemViewState(dataModel=$dataModel, itemLoadResult=$itemLoadResult, isSelected=$isSelected)"
    }
}
