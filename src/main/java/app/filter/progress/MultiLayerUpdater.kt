/*
 * Applies one mapped Progress value to the intensity of any of three glitch filter types. accepts
 * and apply must list the same types. Each branch stores intensity, then passes it to setFloat at
 * intensityLocation.
 */
package app.filter.progress

import app.gl.tasks.BaseFilter
import app.gl.tasks.GlitchFilterOne
import app.gl.tasks.GlitchFilterThree
import app.gl.tasks.GlitchFilterTwo
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import filterprogress.FilterEffectHandler
import filterprogress.FilterProgressMapper

class MultiLayerUpdater : FilterEffectHandler {
    override fun accepts(filter: BaseFilter?): Boolean {
        // Adding another glitch type needs a match here and a branch in apply; otherwise that type
        // would be accepted but left unchanged.
        return filter is GlitchFilterOne || filter is GlitchFilterTwo || filter is GlitchFilterThree
    }

    override fun apply(
        filter: BaseFilter?,
        filterValue: FilterValue,
        filterMetaDataModel: FilterMetaDataModel
    ) {
        if (filterValue is FilterValue.Progress) {
            val value = FilterProgressMapper.progressToValue(filterMetaDataModel, filterValue)
            // Each branch smart-casts to its own class, so intensity and intensityLocation resolve
            // on that class. This is why the three bodies are written out separately.
            if (filter is GlitchFilterOne) {
                filter.intensity = value
                filter.setFloat(value, filter.intensityLocation)
            } else if (filter is GlitchFilterTwo) {
                filter.intensity = value
                filter.setFloat(value, filter.intensityLocation)
            } else if (filter is GlitchFilterThree) {
                filter.intensity = value
                filter.setFloat(value, filter.intensityLocation)
            }
        }
    }
}
