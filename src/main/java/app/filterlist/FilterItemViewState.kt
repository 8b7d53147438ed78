/*
 * Holds one filter list entry: its model, default and current values, and a preview URI.
 */
package app.filterlist

import android.net.Uri
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.imagefilterlib.ui.FilterValue

class FilterItemViewState(
    var baseFilterModel: BaseFilterModel,
    val defaultFilterValue: FilterValue,
    var filterValue: FilterValue
) :
    ToggleState() {
    /**
     * Stays Uri.EMPTY until a filtered preview is assigned.
     */
    var filteredBitmapUri: Uri = Uri.EMPTY
}
