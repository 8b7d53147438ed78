/*
 * Sets a FadeLayer's alpha from a Progress value mapped through FilterProgressMapper. accepts
 * admits only FadeLayer, and apply ignores non-Progress values.
 */
package app.filter.progress

import app.gl.tasks.BaseFilter
import app.gl.tasks.FadeLayer
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import filterprogress.FilterEffectHandler
import filterprogress.FilterProgressMapper

class FadeLayerUpdater : FilterEffectHandler {
    override fun accepts(filter: BaseFilter?): Boolean {
        return filter is FadeLayer
    }

    override fun apply(
        filter: BaseFilter?,
        filterValue: FilterValue,
        filterMetaDataModel: FilterMetaDataModel
    ) {
        if (filterValue is FilterValue.Progress) {
            val value = FilterProgressMapper.progressToValue(filterMetaDataModel, filterValue)
            if (filter is FadeLayer) {
                // Stores alpha and then hands the same value to setFloat with alphaLocation,
                // keeping the field and the applied value equal.
                filter.alpha = value
                filter.setFloat(value, filter.alphaLocation)
            }
        }
    }
}
