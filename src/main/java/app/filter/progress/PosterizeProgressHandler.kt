/*
 * Maps a progress value onto a PosterizeFilter's levels, turning the mapped number into a whole
 * count before passing it to setFloat.
 */
package app.filter.progress

import app.gl.tasks.BaseFilter
import app.gl.tasks.PosterizeFilter
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import filterprogress.FilterEffectHandler
import filterprogress.FilterProgressMapper

class PosterizeProgressHandler : FilterEffectHandler {
    /**
     * Only PosterizeFilter is accepted; null gives false.
     */
    override fun accepts(filter: BaseFilter?): Boolean {
        return filter is PosterizeFilter
    }

    override fun apply(filter: BaseFilter?, filterValue: FilterValue, filterMetaDataModel: FilterMetaDataModel) {
        if (filterValue is FilterValue.Progress) {
            // toInt truncates toward zero, so a mapped 4.7 becomes 4 levels and 0.9 becomes 0.
            val computedVal = FilterProgressMapper.progressToValue(filterMetaDataModel, filterValue).toInt()
            if (filter is PosterizeFilter) {
                filter.run {
                    levels = computedVal
                    setFloat(levels, filter.progressLocation)
                }
            }
        }
    }

}
