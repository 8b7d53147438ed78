/*
 * Accepts every filter model and, without loading anything, marks it Empty and emits that same
 * instance once as a single-item stream.
 */
package app.filters

import app.filter4.FilterState
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import filter.data.FilterSource
import io.reactivex.Observable

class PassThroughFilterHandler : FilterSource {
    override fun accepts(filterModel: BaseFilterModel): Boolean = true

    override fun fetchFilter(baseFilterModel: BaseFilterModel): Observable<BaseFilterModel> {
        baseFilterModel.filterLoadingState = FilterState.Empty
        return Observable.just(baseFilterModel)
    }
}
