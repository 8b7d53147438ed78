/*
 * Handles progress the same way for a ShapeLayer. accepts() matches only that type, and apply()
 * maps a Progress value through FilterProgressMapper before writing it to the layer.
 */
package app.filter.progress

import app.gl.tasks.BaseFilter
import app.gl.tasks.ShapeLayer
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import filterprogress.FilterEffectHandler
import filterprogress.FilterProgressMapper

class ShapeProgressUpdater : FilterEffectHandler {

    override fun accepts(filter: BaseFilter?): Boolean {
        return filter is ShapeLayer
    }

    override fun apply(
        filter: BaseFilter?,
        filterValue: FilterValue,
        filterMetaDataModel: FilterMetaDataModel
    ) {
        if (filterValue !is FilterValue.Progress) return

        val progress = FilterProgressMapper.progressToValue(filterMetaDataModel, filterValue)

        (filter as? ShapeLayer)?.run {
            this.progress = progress
            // Sends the mapped number to the progressLocation slot through setFloat.
            setFloat(progress, this.progressLocation)
        }
    }
}
