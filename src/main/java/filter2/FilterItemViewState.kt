/*
 * isSelected is mutable and part of equals, so toggling it changes equality.
 */
package filter2

import com.elvalia.popartlib.model.FilterDataModel

data class FilterItemViewState(val filter: FilterDataModel, @JvmField var isSelected: Boolean = false)
