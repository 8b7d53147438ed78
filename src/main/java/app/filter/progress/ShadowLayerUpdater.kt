/*
 * Drives a ContrastFilter's contrast from a Progress value mapped through FilterProgressMapper
 * with the metadata. accepts admits only ContrastFilter, and other FilterValue kinds are ignored.
 */
package app.filter.progress

import app.gl.tasks.BaseFilter
import app.gl.tasks.ContrastFilter
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import filterprogress.FilterEffectHandler
import filterprogress.FilterProgressMapper

class ShadowLayerUpdater : FilterEffectHandler {
    override fun accepts(filter: BaseFilter?): Boolean {
        return filter is ContrastFilter
    }

    override fun apply(
        filter: BaseFilter?,
        filterValue: FilterValue,
        filterMetaDataModel: FilterMetaDataModel
    ) {
        if (filterValue is FilterValue.Progress) {
            val progress = FilterProgressMapper.progressToValue(filterMetaDataModel, filterValue)
            if (filter is ContrastFilter) {
                // contrast is stored first, then the same value is passed to setFloat at
                // contrastLocation, so the field and the applied value agree.
                filter.contrast = progress
                filter.setFloat(progress, filter.contrastLocation)
            }
        }
    }
}
