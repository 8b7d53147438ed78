/*
 * Pairs the adjust item list with the event that produced it, and looks up the filter metadata of
 * the item that the event points at.
 */
package adjust.state

import app.adjust.AdjustItemViewState
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import adjust.event.AdjustListUpdateEvent

data class AdjustListViewState(
    val adjustItemViewStateList: ArrayList<AdjustItemViewState>,
    val adjustListUpdateEvent: AdjustListUpdateEvent
) {


    fun getSelectedFilterMetaData(): FilterMetaDataModel {

        // Init and FullUpdate point at no item and yield FilterMetaDataModel.empty(); the other
        // events supply an index that must lie within the list, or the lookup throws.
        val index = when (adjustListUpdateEvent) {
            AdjustListUpdateEvent.Init -> null
            AdjustListUpdateEvent.FullUpdate -> null
            is AdjustListUpdateEvent.SelectionChanged -> adjustListUpdateEvent.currentIndex
            is AdjustListUpdateEvent.ItemChanged -> adjustListUpdateEvent.index
            is AdjustListUpdateEvent.ItemUpdated -> adjustListUpdateEvent.index
        }

        return index?.let {
            adjustItemViewStateList[it].adjustModel.filterMetaData
        } ?: FilterMetaDataModel.empty()
    }
}
