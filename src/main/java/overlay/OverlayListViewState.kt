/*
 * Pairs the overlay list with the latest update event and derives from that event which item, and
 * which filter metadata, count as selected.
 */
package overlay

import app.command.Action2
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel

data class OverlayListViewState(val overlayItemViewStateList: ArrayList<FilterListItem>,
                                val overlayListUpdateEvent: Action2) {

    /**
     * Falls back to FilterMetaDataModel.empty() when no item is selected.
     */
    fun getFilterMetaData(): FilterMetaDataModel {
        return getSelectedItem()?.filterModel?.filterMetaData ?: FilterMetaDataModel.empty()
    }

    /**
     * Each event type takes its index from a different field; for example, Toggle with size 2
     * picks item 2. Cancel, Dismiss, other types and items that aren't FilterOverlayItemViewState
     * give null, and an index outside the list throws.
     */
    fun getSelectedItem(): FilterOverlayItemViewState? {
        return when (overlayListUpdateEvent) {
            is Action2.Cancel, is Action2.Dismiss -> null
            is Action2.Toggle -> overlayItemViewStateList[overlayListUpdateEvent.size]
            is Action2.Transform -> overlayItemViewStateList[overlayListUpdateEvent.height]
            is Action2.Crop -> overlayItemViewStateList[overlayListUpdateEvent.value]
            is Action2.Rotate -> overlayItemViewStateList[overlayListUpdateEvent.value]
            is Action2.Resize -> overlayItemViewStateList[overlayListUpdateEvent.value]
            is Action2.Scale -> overlayItemViewStateList[overlayListUpdateEvent.value]
            else -> null

        } as? FilterOverlayItemViewState
    }

}
