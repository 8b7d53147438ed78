/*
 * Maps a progress value for a RainFilter, mirrors it inside the metadata range and passes it to
 * setFloat without storing it on the filter.
 */
package app.filter.progress

import app.gl.tasks.BaseFilter
import app.gpu.RainFilter
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import filterprogress.FilterEffectHandler
import filterprogress.FilterProgressMapper

// rain effect
class RainProgressHandler : FilterEffectHandler {
    override fun accepts(filter: BaseFilter?): Boolean {
        return filter is RainFilter
    }

    override fun apply(filter: BaseFilter?, filterValue: FilterValue, filterMetaDataModel: FilterMetaDataModel) {
        if (filterValue is FilterValue.Progress) {
            val computedVal = FilterProgressMapper.progressToValue(filterMetaDataModel, filterValue)
            // With minValue 0 and maxValue 10, a mapped 3 gives 10 - (3 - 0) = 7, so the lowest
            // progress yields maxValue and the highest yields minValue.
            val interpolationValue = filterMetaDataModel.maxValue - (computedVal - filterMetaDataModel.minValue)
            if (filter is RainFilter) {
                filter.run {
                    setFloat(interpolationValue, filter.progressLocation)
                }
            }
        }
    }

}
