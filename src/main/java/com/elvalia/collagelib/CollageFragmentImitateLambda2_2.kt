/*
 * Forwards a no-argument callback to resetCollage on the held CollageEditFragment.
 */
package com.elvalia.collagelib

internal class CollageFragmentImitateLambda2_2(
    private val fragment: CollageEditFragment
) : () -> Unit {
    override fun invoke() = fragment.resetCollage()
}
