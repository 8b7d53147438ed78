package poster.itemstate

import com.elvalia.imageposterlib.ui.ViewState
import poster.ItemViewState

/**
 * A change of the selected poster: the list after the change, the rows selected before and now
 * (-1 for none), and whether the selection came from the request (deep link) rather than a tap.
 */
data class PosterItemState(
    val viewState: ViewState,
    val oldSelectedPosition: Int,
    val newSelectedPosition: Int,
    val isHighlighted: Boolean
) {

    /**
     * Returns null when newSelectedPosition is -1 or past the end of the list, as happens once the
     * selection is cleared.
     */
    fun getCurrentItem(): ItemViewState? = viewState.itemViewStateList.getOrNull(newSelectedPosition)
}
