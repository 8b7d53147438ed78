/*
 * Drives a DerivativeHueFilter's time from a Progress value mapped with the metadata. Every other
 * filter type and FilterValue kind leaves things unchanged.
 */
package app.filter.progress

import app.gl.tasks.BaseFilter
import app.gpu.DerivativeHueFilter
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import filterprogress.FilterEffectHandler
import filterprogress.FilterProgressMapper

class OffsetYUpdater : FilterEffectHandler {
    override fun accepts(filter: BaseFilter?): Boolean {
        return filter is DerivativeHueFilter
    }

    override fun apply(
        filter: BaseFilter?,
        filterValue: FilterValue,
        filterMetaDataModel: FilterMetaDataModel
    ) {
        if (filterValue is FilterValue.Progress) {
            val value = FilterProgressMapper.progressToValue(filterMetaDataModel, filterValue)
            if (filter is DerivativeHueFilter) {
                // time is stored before setFloat receives the same value at timeLocation, keeping
                // the field and the applied value equal.
                filter.time = value
                filter.setFloat(value, filter.timeLocation)
            }
        }
    }
}
