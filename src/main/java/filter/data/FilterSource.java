/*
 * Contract for a filter source: accepts reports whether it handles a model, and fetchFilter emits
 * it as an Observable.
 */
package filter.data;

import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel;

import io.reactivex.Observable;

public interface FilterSource {
    boolean accepts(BaseFilterModel baseFilterModel);

    Observable<BaseFilterModel> fetchFilter(BaseFilterModel baseFilterModel);
}
