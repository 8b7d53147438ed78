/*
 * Holds the state of one adjust row: its filter model, default and current values, selection flag
 * and resources. hasProgressChanged is true only when both values are Progress and differ.
 */
package app.adjust

import android.net.Uri
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.imagefilterlib.ui.FilterValue

data class AdjustItemViewState(

    var adjustModel: BaseFilterModel,

    val defaultFilterValue: FilterValue,
    var filterValue: FilterValue,
    val filteredBitmapUri: Uri = Uri.EMPTY,
    var isSelected: Boolean = false,
    val adjustIconDrawableRes: Int,
    val adjustTextStringRes: Int
) {
    fun hasProgressChanged(): Boolean {
        return if (filterValue is FilterValue.Progress && defaultFilterValue is FilterValue.Progress) {
            // filterValue is a var and cannot be smart-cast, unlike the val defaultFilterValue.
            val filterProgressValue = filterValue as FilterValue.Progress
            val progressValue = defaultFilterValue
            filterProgressValue.progress != progressValue.progress
        } else {
            false
        }
    }
}
