package com.elvalia.collagelib

import app.mosaic.LayoutFactory

internal class CollageFragmentImitateLambda2_7(
    private val fragment: CollageEditFragment
) : (Int) -> Unit {
    override fun invoke(index: Int) = selectCategory(index)

    /**
     * Index is one-based: index 1 reads collageIds[0]; index 0 would be out of range.
     */
    private fun selectCategory(index: Int) {
        with(fragment) {
            // Does nothing while the adapter is null.
            adapter?.selectedPosition = 0
            adapter?.imageIds = LayoutFactory.collageIds[index - 1]
            adapter?.notifyDataSetChanged()
        }
    }
}
