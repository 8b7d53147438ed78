/*
 * Forwards a no-argument callback to selectTab(2) on the held CollageEditFragment.
 */
package com.elvalia.collagelib

internal class CollageFragmentImitateLambda2_8(
    private val fragment: CollageEditFragment
) : () -> Unit {
    override fun invoke() = fragment.selectTab(2)
}
