/*
 * Forwards a no-argument callback to reloadImages on the held CollageEditFragment.
 */
package com.elvalia.collagelib

internal class CollageFragmentImitateLambda2_5(
    private val fragment: CollageEditFragment
) : () -> Unit {
    override fun invoke() = fragment.reloadImages()
}
