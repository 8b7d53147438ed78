package com.elvalia.collagelib

internal class CollageFragmentImitateLambda2_2(
    private val fragment: CollageFragment
) : () -> Unit {
    /**
     * Delegates to the fragment; the callback keeps the fragment reachable while held.
     */
    override fun invoke() = fragment.resetCollage()
}
