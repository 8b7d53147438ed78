/*
 * Maps a progress value via the filter metadata onto a ChromaticBarrelFilter, storing it in
 * progress and passing it to setFloat with the progress location.
 */
package app.filter.progress

import app.gl.tasks.BaseFilter
import app.gpu.ChromaticBarrelFilter
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import filterprogress.FilterEffectHandler
import filterprogress.FilterProgressMapper

class ChromaticBarrelProgressHandler : FilterEffectHandler {
    /**
     * Accepts ChromaticBarrelFilter only; null or other filters return false.
     */
    override fun accepts(filter: BaseFilter?): Boolean {
        return filter is ChromaticBarrelFilter
    }

    override fun apply(filter: BaseFilter?, filterValue: FilterValue, filterMetaDataModel: FilterMetaDataModel) {
        if (filterValue is FilterValue.Progress) {
            val computedVal = FilterProgressMapper.progressToValue(filterMetaDataModel, filterValue)
            if (filter is ChromaticBarrelFilter) {
                filter.run {
                    // setFloat reads progress, so it is assigned first; the mapping runs before
                    // the type check even when the filter does not match.
                    progress = computedVal
                    setFloat(progress, filter.progressLocation)
                }
            }
        }
    }

}
