/*
 * Feeds a mapped Progress value to a CrossHatchFilter. accepts admits only that type, and apply
 * ignores other FilterValue kinds.
 */
package app.filter.progress

import app.gl.tasks.BaseFilter
import app.gl.tasks.CrossHatchFilter
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import filterprogress.FilterEffectHandler
import filterprogress.FilterProgressMapper

class ItemMaskUpdater : FilterEffectHandler {
    override fun accepts(filter: BaseFilter?): Boolean {
        return filter is CrossHatchFilter
    }

    override fun apply(
        filter: BaseFilter?,
        filterValue: FilterValue,
        filterMetaDataModel: FilterMetaDataModel
    ) {
        if (filterValue is FilterValue.Progress) {
            val value = FilterProgressMapper.progressToValue(filterMetaDataModel, filterValue)
            if (filter is CrossHatchFilter) {
                // Unlike most handlers in this package, the whole value goes to the filter's
                // setValue, with no field or setFloat call made here.
                filter.setValue(value)
            }
        }
    }
}
