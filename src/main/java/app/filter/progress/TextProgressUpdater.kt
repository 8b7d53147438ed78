/*
 * Routes progress changes to a PixellationFilter. accepts() reports whether the filter is that
 * type, and apply() maps the Progress value through FilterProgressMapper with the metadata, keeps
 * it on the filter and forwards it with setFloat.
 */
package app.filter.progress

import app.gl.tasks.BaseFilter
import app.gl.tasks.PixellationFilter
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import filterprogress.FilterEffectHandler
import filterprogress.FilterProgressMapper

class TextProgressUpdater : FilterEffectHandler {

    override fun accepts(filter: BaseFilter?): Boolean {
        return filter is PixellationFilter
    }

    override fun apply(
        filter: BaseFilter?,
        filterValue: FilterValue,
        filterMetaDataModel: FilterMetaDataModel
    ) {
        if (filterValue !is FilterValue.Progress) return

        // A null filter, or one of another type, gets no update and raises no error.
        val progress = FilterProgressMapper.progressToValue(filterMetaDataModel, filterValue)

        (filter as? PixellationFilter)?.run {
            this.progress = progress
            // The value is stored before setFloat runs, so both read the same number.
            setFloat(progress, this.progressLocation)
        }
    }
}
