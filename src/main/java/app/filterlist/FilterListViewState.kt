/*
 * Holds the filter list together with the last list event, and derives the selected entry and its
 * metadata from that event.
 */
package app.filterlist

import app.state.ViewState
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel

data class FilterListViewState(
    val filterItemViewStateList: ArrayList<ToggleState>,
    val filterListUpdateEvent: ViewState
) {

    /**
     * Picks an index by event type: Index, Position, Progress and Failure use value, Selection
     * uses index, and Range2 uses end. Idle, Done and any other event give null. An index outside
     * the list throws IndexOutOfBoundsException.
     */
    val selectedFilterItem: FilterItemViewState?
        get() {
            return when (filterListUpdateEvent) {
                is ViewState.Idle, is ViewState.Done -> {
                    null
                }
                is ViewState.Index -> {
                    filterItemViewStateList[filterListUpdateEvent.value]
                }
                is ViewState.Selection -> {
                    filterItemViewStateList[filterListUpdateEvent.index]
                }
                is ViewState.Position -> {
                    filterItemViewStateList[filterListUpdateEvent.value]
                }
                is ViewState.Range2 -> {
                    filterItemViewStateList[filterListUpdateEvent.end]
                }
                is ViewState.Progress -> {
                    filterItemViewStateList[filterListUpdateEvent.value]
                }
                is ViewState.Failure -> {
                    filterItemViewStateList[filterListUpdateEvent.value]
                }
                else -> null
            } as? FilterItemViewState
        }

    val selectedFilterMetaData: FilterMetaDataModel
        get() {
            // Falls back to FilterMetaDataModel.empty() when nothing is selected, so callers never
            // receive null.
            return selectedFilterItem?.baseFilterModel?.filterMetaData ?: FilterMetaDataModel.empty()
        }
}
