/*
 * Holds the last selected item id and premium flags for drip and background items.
 */
package com.elvalia.imagedriplib

data class SelectedItemViewState(
    val lastSelectedItemId: String = "",
    val isSelectedDripItemPremium: Boolean = false,
    val isSelectedBgItemPremium: Boolean = false
) {

}
