/*
 * Writes a mapped Progress value into a SliceFilter's progress. accepts admits only SliceFilter
 * instances, and apply skips any FilterValue that is not Progress.
 */
package app.filter.progress

import app.gl.tasks.BaseFilter
import app.gpu.SliceFilter
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import filterprogress.FilterEffectHandler
import filterprogress.FilterProgressMapper

class ContrastUpdater : FilterEffectHandler {
    override fun accepts(filter: BaseFilter?): Boolean {
        return filter is SliceFilter
    }

    override fun apply(
        filter: BaseFilter?,
        filterValue: FilterValue,
        filterMetaDataModel: FilterMetaDataModel
    ) {
        if (filterValue is FilterValue.Progress) {
            // The mapping runs before the type check, so it also happens when the filter turns out
            // not to be a SliceFilter.
            val value = FilterProgressMapper.progressToValue(filterMetaDataModel, filterValue)
            if (filter is SliceFilter) {
                filter.progress = value
                filter.setFloat(value, filter.progressLocation)
            }
        }
    }
}
