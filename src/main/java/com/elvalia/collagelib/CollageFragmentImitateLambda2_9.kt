/*
 * Forwards a no-argument callback to applyCollage on the held CollageEditFragment.
 */
package com.elvalia.collagelib

internal class CollageFragmentImitateLambda2_9(
    private val fragment: CollageEditFragment
) : () -> Unit {
    override fun invoke() = fragment.applyCollage()
}
