/*
 * The contract that filter effect handlers implement to pick their filter and push a value into
 * it.
 */
package filterprogress

import app.gl.tasks.BaseFilter
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue

/**
 * One handler per filter kind: accepts tells whether the filter is its kind, apply maps the
 * value through the filter's metadata and uploads it to the filter.
 */
interface FilterEffectHandler {
    /**
     * A null filter is passed through, so each handler must decide for itself how to answer one.
     */
    fun accepts(filter: BaseFilter?): Boolean

    fun apply(filter: BaseFilter?, filterValue: FilterValue, filterMetaDataModel: FilterMetaDataModel)
}
