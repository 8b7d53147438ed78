/*
 * Applies a mapped progress value to a BrightnessFilter: the metadata decides the output range,
 * and the result goes to the filter's progress location.
 */
package app.filter.progress

import app.gl.tasks.BaseFilter
import app.gl.tasks.BrightnessFilter
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import filterprogress.FilterEffectHandler
import filterprogress.FilterProgressMapper

class BrightnessProgressHandler : FilterEffectHandler {
    /**
     * Returns true just for BrightnessFilter instances; null yields false.
     */
    override fun accepts(filter: BaseFilter?): Boolean {
        return filter is BrightnessFilter
    }

    override fun apply(filter: BaseFilter?, filterValue: FilterValue, filterMetaDataModel: FilterMetaDataModel) {
        if (filterValue is FilterValue.Progress) {
            val computedVal = FilterProgressMapper.progressToValue(filterMetaDataModel, filterValue)
            if (filter is BrightnessFilter) {
                filter.run {
                    // Set before setFloat because that call reads progress; the mapping still runs
                    // when the filter turns out not to match.
                    progress = computedVal
                    setFloat(progress, filter.progressLocation)
                }
            }
        }
    }

}
