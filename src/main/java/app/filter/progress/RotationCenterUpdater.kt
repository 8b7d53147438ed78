/*
 * Sets a RotationLayer from a Progress value. It inverts the mapped value within the metadata
 * range, fixes the center and axis, and sets factor and its double.
 */
package app.filter.progress

import android.graphics.PointF
import app.gl.tasks.BaseFilter
import app.gl.tasks.RotationLayer
import app.gl.tasks.UniformVec2Task
import app.gl.tasks.UniformVec3Task
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import filterprogress.FilterEffectHandler
import filterprogress.FilterProgressMapper

class RotationCenterUpdater : FilterEffectHandler {
    override fun accepts(filter: BaseFilter?): Boolean {
        return filter is RotationLayer
    }

    override fun apply(
        filter: BaseFilter?,
        filterValue: FilterValue,
        filterMetaDataModel: FilterMetaDataModel
    ) {
        if (filterValue is FilterValue.Progress) {
            // Reflects the mapped value within the range: with min 0 and max 1, a mapped 0.25
            // gives 0.75.
            val timeParam = filterMetaDataModel.maxValue - (FilterProgressMapper.progressToValue(
                filterMetaDataModel, filterValue) - filterMetaDataModel.minValue)
            // An exact match with maxValue, which happens when the mapped value equals minValue,
            // becomes 1.0. For example, with max 5 and min 0, a mapped 0 gives 1.0.
            val modifiedTime =
                if (timeParam == filterMetaDataModel.maxValue) 1.0f else timeParam
            // Center and axis are the same constants on every call and are enqueued again each
            // time.
            val center = PointF(0.5f, 0.5f)
            val axis = floatArrayOf(0f, 0f, 0f)
            if (filter is RotationLayer) {
                filter.center = center
                filter.enqueue(UniformVec2Task(filter, center, filter.centerLocation))
                filter.axis = axis
                filter.enqueue(UniformVec3Task(filter, filter.axisLocation, axis))
                filter.factor = (modifiedTime)
                filter.setFloat(modifiedTime, filter.factorLocation)
                // doubledFactor is assigned first because the next setFloat reads it back: a
                // factor of 0.75 sends 1.5.
                filter.doubledFactor = (modifiedTime * 2)
                filter.setFloat(filter.doubledFactor, filter.doubledFactorLocation)
            }
        }
    }
}
