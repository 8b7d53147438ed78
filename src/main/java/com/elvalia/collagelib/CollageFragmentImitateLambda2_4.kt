/*
 * Applies the callback's visibility value to the fragment's panelView.
 */
package com.elvalia.collagelib

import android.view.View

internal class CollageFragmentImitateLambda2_4(
    private val fragment: CollageEditFragment
) : (Int) -> Unit {
    override fun invoke(visibility: Int) = setPanelVisibility(visibility)

    private fun setPanelVisibility(visibility: Int) {
        fragment.binding.panelView.visibility = visibility
        // Only View.VISIBLE also selects tab 7; other values just hide the panel.
        if (visibility == View.VISIBLE) {
            fragment.selectTab(7)
        }
    }
}
