package event

import com.elvalia.duotonelib.ui.ViewState

/**
 * A change of the selected duotone item: the list at that moment, the old and the new position
 * (-1 for none) and whether the user picked it.
 */
data class DuoToneSelectionChange(
    val viewState: ViewState,
    val oldItemPosition: Int,
    val newItemPosition: Int,
    val isSelectedByUser: Boolean
)
