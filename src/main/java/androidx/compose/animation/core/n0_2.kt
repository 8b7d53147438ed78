package androidx.compose.animation.core

import app.filter3.FilterManager
import app.filterlist.FilterItemViewState
import app.filterlist.FilterListViewState
import app.state.ViewState
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel

/**
 * One function object serving several callbacks; b selects the branch and c holds the receiver
 * that branch casts to its own type. Only the case whose caller is in main stands here (written
 * from its caller): 9, a filter's loaded details (its downloaded files) replace the model of its
 * row in the filter list, and the row is redrawn. The editor's case 4 waits in src/pending/java
 * (n0_2.kt there) with the editor.
 */
class n0_2(val c: Any?, val b: Int) : (Any?) -> Unit {

    override fun invoke(input: Any?) {
        when (b) {
            9 -> {
                val filterModel = input as BaseFilterModel
                val manager = c as FilterManager
                val items = manager.getCachedState().filterItemViewStateList
                val index = items.indexOfFirst {
                    it is FilterItemViewState && it.baseFilterModel.filterId == filterModel.filterId
                }
                if (index != -1) {
                    (items[index] as FilterItemViewState).baseFilterModel = filterModel
                    manager.filterSubject.onNext(FilterListViewState(items, ViewState.Index(index)))
                }
            }
        }
    }
}
