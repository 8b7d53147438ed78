/*
 * Mutable UI state for one duotone item: its data model, an optional load result and a selection
 * flag, all three compared by value.
 */
package duotonelist

import com.elvalia.duotonelib.model.ItemDataModel
import hdr.filter.HdrFilterItem

class ItemViewState(
  val itemDataModel: ItemDataModel
) {
  /**
   * Because equals and hashCode include this field and isSelected, changing either while the
   * object is a key in a hash set or map breaks lookups.
   */
  var itemLoadResult: HdrFilterItem? = null
  var isSelected: Boolean = false

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ItemViewState) return false

    if (itemDataModel != other.itemDataModel) return false
    if (itemLoadResult != other.itemLoadResult) return false
    if (isSelected != other.isSelected) return false

    return true
  }

  override fun hashCode(): Int {
    var result = itemDataModel.hashCode()
    // A null load result adds 0 to the hash.
    result = 31 * result + (itemLoadResult?.hashCode() ?: 0)
    result = 31 * result + isSelected.hashCode()
    return result
  }

  override fun toString(): String {
    return "ItemViewState(itemDataModel=$itemDataModel, itemLoadResult=$itemLoadResult, isSelected=$isSelected)"
  }
}
