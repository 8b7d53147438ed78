/*
 * Maps a Progress value onto a StrokeLayer's width. accepts admits only StrokeLayer, and apply
 * skips any FilterValue that is not Progress.
 */
package app.filter.progress

import app.gl.tasks.BaseFilter
import app.gl.tasks.StrokeLayer
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import filterprogress.FilterEffectHandler
import filterprogress.FilterProgressMapper

class StrokeLayerUpdater : FilterEffectHandler {
    override fun accepts(filter: BaseFilter?): Boolean {
        return filter is StrokeLayer
    }

    override fun apply(
        filter: BaseFilter?,
        filterValue: FilterValue,
        filterMetaDataModel: FilterMetaDataModel
    ) {
        if (filterValue is FilterValue.Progress) {
            val value = FilterProgressMapper.progressToValue(filterMetaDataModel, filterValue)
            if (filter is StrokeLayer) {
                // width is stored before the same value goes to setFloat at widthLocation, keeping
                // the field and the applied value equal.
                filter.width = (value)
                filter.setFloat(value, filter.widthLocation)
            }
        }
    }
}
