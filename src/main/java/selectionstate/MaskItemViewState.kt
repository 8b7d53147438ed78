package selectionstate

import com.elvalia.popartlib.ui.FilterViewState

/**
 * A change of the pop art filter selection (in no file: written from PopArtFilterViewModel, which
 * emits it, and its observer): the list state, the previously and the newly selected index (-1
 * when there is none) and whether the click came from favourites.
 */
data class MaskItemViewState(
    val viewState: FilterViewState,
    val previousIndex: Int,
    val selectedIndex: Int,
    val isFavorite: Boolean
)
