/*
 * Groups a category's translated name and id with its item view states, with value equality
 * written out by hand.
 */
package segmentation.spiral

class SpiralCategoryItemViewState(
    val translatedCategoryName: String,
    val categoryId: Int,
    val spiralItemViewStateList: List<SpiralItemViewState>
) {

  /**
   * Equal only when the name, the id and the item list all match; the lists are compared element
   * by element, in order.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is SpiralCategoryItemViewState) {
      return false
    }

    return translatedCategoryName == other.translatedCategoryName
        && categoryId == other.categoryId
        && spiralItemViewStateList == other.spiralItemViewStateList
  }

  /**
   * Hashes the same three fields with the 31 multiplier, so equal instances hash equally.
   */
  override fun hashCode(): Int {
    var result = translatedCategoryName.hashCode()
    result = 31 * result + categoryId
    result = 31 * result + spiralItemViewStateList.hashCode()
    return result
  }

  override fun toString(): String {
    return "SpiralCategoryItemViewState(translatedCategoryName=$translatedCategoryName, categoryId=$categoryId, spiralItemViewStateList=$spiralItemViewStateList)"
  }
}
