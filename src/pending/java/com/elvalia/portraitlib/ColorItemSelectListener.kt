package com.elvalia.portraitlib

import viewstate.PortraitItemViewState

class ColorItemSelectListener(
    private val fragment: PortraitEditFragment
) : (Int, PortraitItemViewState) -> Unit {
    override fun invoke(pos: Int, item: PortraitItemViewState) {
        with(fragment.binding.controllerView.colorSelectionView) {
            // The color panel is reset to its first color whenever a portrait item is chosen;
            // colorItems must not be empty.
            selectColor(colorItems[0])
        }

        fragment.imagePortraitViewModel.selectPortraitItem(pos, item, false)
    }
}
