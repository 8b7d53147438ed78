/*
 * On a portrait click, resets the colour selection to its first item, then passes the pick to the
 * view model.
 */
package com.elvalia.portraitlib

import portraititem.PortraitItemViewState

class ColorItemSelectListener(
    private val fragment: PortraitEditFragment
) : (Int, PortraitItemViewState) -> Unit {
    override fun invoke(pos: Int, item: PortraitItemViewState) {
        with(fragment.binding.controllerView.colorSelectionView) {
            selectColor(colorItems[0])
        }

        fragment.imagePortraitViewModel.selectItem(pos, item, false)
    }
}
