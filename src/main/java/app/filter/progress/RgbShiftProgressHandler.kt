/*
 * Maps a progress value onto an RgbShiftFilter's time field rather than a progress field, then
 * passes it to setFloat with uTimeLocation.
 */
package app.filter.progress

import app.gl.tasks.BaseFilter
import app.gpu.RgbShiftFilter
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import filterprogress.FilterEffectHandler
import filterprogress.FilterProgressMapper

class RgbShiftProgressHandler : FilterEffectHandler {
    /**
     * Accepts RgbShiftFilter only; null or other filters return false.
     */
    override fun accepts(filter: BaseFilter?): Boolean {
        return filter is RgbShiftFilter
    }

    override fun apply(filter: BaseFilter?, filterValue: FilterValue, filterMetaDataModel: FilterMetaDataModel) {
        if (filterValue is FilterValue.Progress) {
            val computedVal = FilterProgressMapper.progressToValue(filterMetaDataModel, filterValue)
            if (filter is RgbShiftFilter) {
                filter.run {
                    // Other FilterValue kinds, or a filter that does not match, leave time
                    // untouched; the mapping runs before the type check in both cases.
                    time = computedVal
                    // The uniform receives the same mapped value that was stored in time.
                    setFloat(time, filter.uTimeLocation)
                }
            }
        }
    }

}
