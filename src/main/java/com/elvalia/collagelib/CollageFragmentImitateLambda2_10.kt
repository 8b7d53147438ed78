/*
 * Single shared no-argument callback object; calling invoke changes no state.
 */
package com.elvalia.collagelib

internal object CollageFragmentImitateLambda2_10 : () -> Unit {
    override fun invoke() {}
}
