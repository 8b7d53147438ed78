/*
 * Passes a mapped Progress value to a GrayScaleFilter. accepts admits only that type, and apply
 * ignores any FilterValue that is not Progress.
 */
package app.filter.progress

import app.gl.tasks.BaseFilter
import app.gl.tasks.GrayScaleFilter
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import filterprogress.FilterEffectHandler
import filterprogress.FilterProgressMapper

class OpacityUpdater : FilterEffectHandler {
    override fun accepts(filter: BaseFilter?): Boolean {
        return filter is GrayScaleFilter
    }

    override fun apply(
        filter: BaseFilter?,
        filterValue: FilterValue,
        filterMetaDataModel: FilterMetaDataModel
    ) {
        if (filterValue is FilterValue.Progress) {
            val value = FilterProgressMapper.progressToValue(filterMetaDataModel, filterValue)
            if (filter is GrayScaleFilter) {
                // No field on the filter is updated here; the value goes only to setFloat with
                // valueLocation.
                filter.setFloat(value, filter.valueLocation)
            }
        }
    }
}
