/*
 * Pairs a filter model with its base and current values, plus a result image Uri that starts as
 * Uri.EMPTY.
 */
package app.filter5

import android.net.Uri
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.imagefilterlib.ui.FilterValue

class FilterItemState(
    var filterModel: BaseFilterModel,
    val baseValue: FilterValue,
    var currentValue: FilterValue
) : ToggleState() {

    var filteredBitmapUri: Uri = Uri.EMPTY
}
