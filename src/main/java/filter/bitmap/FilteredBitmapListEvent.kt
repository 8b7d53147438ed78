/*
 * Carries all filtered images and, optionally, the one just updated.
 */
package filter.bitmap

data class FilteredBitmapListEvent(
    val filteredBitmapList: ArrayList<FilteredBitmapData>,
    val updatedFilteredBitmap: FilteredBitmapData?
)
