/*
 * Holds one overlay filter entry: its model, the value it started with and the value now chosen.
 */
package overlay

import android.net.Uri
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.imagefilterlib.ui.FilterValue

class FilterOverlayItemViewState(
    var filterModel: BaseFilterModel,
    val initialFilterValue: FilterValue,
    var currentFilterValue: FilterValue
) : FilterListItem() {

    /**
     * Stays Uri.EMPTY until a URI is assigned.
     */
    var filteredBitmapUri: Uri = Uri.EMPTY
}
