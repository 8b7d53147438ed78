/*
 * Writes a mapped Progress value into an EstheticFilter's amount. Null filters, other filter types
 * and non-Progress values change nothing.
 */
package app.filter.progress

import app.gpu.EstheticFilter
import app.gl.tasks.BaseFilter
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import filterprogress.FilterEffectHandler
import filterprogress.FilterProgressMapper

class TextSpacingUpdater : FilterEffectHandler {
    override fun accepts(filter: BaseFilter?): Boolean {
        return filter is EstheticFilter
    }

    override fun apply(
        filter: BaseFilter?,
        filterValue: FilterValue,
        filterMetaDataModel: FilterMetaDataModel
    ) {
        if (filterValue is FilterValue.Progress) {
            val value = FilterProgressMapper.progressToValue(filterMetaDataModel, filterValue)
            if (filter is EstheticFilter) {
                // amount is stored and the same value is sent through setFloat at amountLocation,
                // so both always match.
                filter.amount = value
                filter.setFloat(value, filter.amountLocation)
            }
        }
    }
}
