package app.filter.progress

import app.gl.tasks.BaseFilter
import app.gl.tasks.PivotLayer
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import filterprogress.FilterEffectHandler
import filterprogress.FilterProgressMapper

/**
 * Forwards mapped progress to a PivotLayer through its setValue. PivotRadiusUpdater accepts the
 * same type and does the same, so either handler produces the same result.
 */
class PivotUpdater : FilterEffectHandler {

    /**
     * Checks if the given [filter] is used.
     *
     * @param filter filter
     * @return true, if the filter is used by this handler. otherwise, false.
     */
    override fun accepts(filter: BaseFilter?): Boolean {
        // Type check only; filter state and the value kind are not considered here.
        return filter is PivotLayer
    }

    /**
     * Apply [filterValue] and [filterMetaDataModel] to [filter].
     *
     * @param filter effect
     * @param filterValue adjusted filter value
     * @param filterMetaDataModel meta data for mapping the relative [filterValue] to program usable one
     */
    override fun apply(
        filter: BaseFilter?,
        filterValue: FilterValue,
        filterMetaDataModel: FilterMetaDataModel
    ) {
        // Non-Progress values are ignored, so the filter keeps its previous setting.
        if (filterValue is FilterValue.Progress) {
            val progress = FilterProgressMapper.progressToValue(filterMetaDataModel, filterValue)
            if (filter is PivotLayer) {
                filter.setValue(progress)
            }
        }
    }
}
