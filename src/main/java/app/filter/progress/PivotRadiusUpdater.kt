/*
 * Hands a mapped Progress value to a PivotLayer. Null filters, other types and non-Progress values
 * are ignored.
 */
package app.filter.progress

import app.gl.tasks.BaseFilter
import app.gl.tasks.PivotLayer
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import filterprogress.FilterEffectHandler
import filterprogress.FilterProgressMapper

class PivotRadiusUpdater : FilterEffectHandler {
    override fun accepts(filter: BaseFilter?): Boolean {
        return filter is PivotLayer
    }

    override fun apply(
        filter: BaseFilter?,
        filterValue: FilterValue,
        filterMetaDataModel: FilterMetaDataModel
    ) {
        if (filterValue is FilterValue.Progress) {
            val value = FilterProgressMapper.progressToValue(filterMetaDataModel, filterValue)
            if (filter is PivotLayer) {
                // The filter's own setValue does all the handling; this class stores nothing
                // itself.
                filter.setValue(value)
            }
        }
    }
}
