/*
 * Drives a HueFilter's hue from a Progress value mapped with the metadata. It keeps the mapped
 * degrees on the filter and sends a reduced, converted angle. Non-Progress values are ignored.
 */
package app.filter.progress

import app.gl.tasks.BaseFilter
import app.gl.tasks.HueFilter
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import filterprogress.FilterEffectHandler
import filterprogress.FilterProgressMapper
import kotlin.math.PI

/**
 * Updates the hue filter's rotation; the value in degrees is
 * passed to the shader in radians.
 */
class HueRotationUpdater : FilterEffectHandler {
    override fun accepts(filter: BaseFilter?): Boolean {
        return filter is HueFilter
    }

    override fun apply(
        filter: BaseFilter?,
        filterValue: FilterValue,
        filterMetaDataModel: FilterMetaDataModel
    ) {
        if (filterValue is FilterValue.Progress) {
            val value = FilterProgressMapper.progressToValue(filterMetaDataModel, filterValue)
            if (filter is HueFilter) {
                filter.hueDegrees = value
                // The degrees are reduced mod 360 before conversion: 450 becomes 90, which is
                // about 1.5708. hueDegrees still holds 450, and a negative input keeps its sign.
                filter.setFloat(value % 360f * PI.toFloat() / 180.0f, filter.hueLocation)
            }
        }
    }
}
