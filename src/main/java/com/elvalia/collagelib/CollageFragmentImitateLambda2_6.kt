/*
 * Each call moves the fragment's seekBar progress to its current maximum.
 */
package com.elvalia.collagelib

internal class CollageFragmentImitateLambda2_6(
    private val fragment: CollageEditFragment
) : () -> Unit {
    override fun invoke() {
        fragment.binding.seekBar.progress = fragment.binding.seekBar.max
    }
}
