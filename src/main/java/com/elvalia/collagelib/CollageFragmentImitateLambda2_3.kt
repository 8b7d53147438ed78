/*
 * Exchanges two filterList entries by index, then ends swap mode on the fragment.
 */
package com.elvalia.collagelib

import android.view.View

internal class CollageFragmentImitateLambda2_3(
    private val fragment: CollageEditFragment
) : (Int, Int) -> Unit {
    override fun invoke(first: Int, second: Int) = swapItems(first, second)

    /**
     * Both indices must be valid filterList positions; afterwards swap state, collageView swapMode
     * and swapView are all switched off.
     */
    private fun swapItems(first: Int, second: Int) {
        val temp = fragment.filterList[first]
        fragment.filterList[first] = fragment.filterList[second]
        fragment.filterList[second] = temp
        fragment.updateSwapState(isEnabled = false)
        fragment.collageView?.swapMode = false
        fragment.binding.swapView.visibility = View.INVISIBLE
    }
}
