/*
 * Single shared (Throwable) -> Unit handler that neither logs nor rethrows.
 */
package com.elvalia.collagelib

internal object CollageFragmentImitateLambda3 : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // errors are ignored
    }
}
