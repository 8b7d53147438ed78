/*
 * Maps a Progress value onto a GlowLayer's radius. Null filters, other filter types and any
 * FilterValue other than Progress leave the filter untouched.
 */
package app.filter.progress

import app.gl.tasks.BaseFilter
import app.gl.tasks.GlowLayer
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import filterprogress.FilterEffectHandler
import filterprogress.FilterProgressMapper

class GlowRadiusUpdater : FilterEffectHandler {
    override fun accepts(filter: BaseFilter?): Boolean {
        return filter is GlowLayer
    }

    override fun apply(
        filter: BaseFilter?,
        filterValue: FilterValue,
        filterMetaDataModel: FilterMetaDataModel
    ) {
        if (filterValue is FilterValue.Progress) {
            val value = FilterProgressMapper.progressToValue(filterMetaDataModel, filterValue)
            if (filter is GlowLayer) {
                // The radius field is written before setFloat receives the same value at
                // radiusLocation, so both hold one number.
                filter.radius = value
                filter.setFloat(value, filter.radiusLocation)
            }
        }
    }
}
