/*
 * Single shared no-argument callback whose invoke returns at once, changing nothing.
 */
package com.elvalia.collagelib

internal object CollageFragmentOnClickLambda2 : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
