/*
 * A plain event holder; its one check reads the picked cell's premium flag.
 */
package event

import com.elvalia.imagedriplib.view.background.ImageBackgroundViewState

/**
 * The background list after a pick: the list, the cell picked before (-1 for none) and the one
 * picked now, and whether the list scrolls to it.
 */
class BackgroundSelectionEvent(
    val viewState: ImageBackgroundViewState,
    val previousIndex: Int,
    val selectedIndex: Int,
    val smoothScroll: Boolean
) {
    /**
     * False when selectedIndex is outside the list (for example -1), when any link in the chain is
     * null, or when premium is false.
     */
    fun isSelectedItemPro(): Boolean =
        viewState.itemViewStateList.getOrNull(selectedIndex)?.backgroundDataModel?.background?.premium == true
}
