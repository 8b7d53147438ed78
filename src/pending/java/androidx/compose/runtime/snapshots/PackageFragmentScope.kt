/*
 * Keeps either a package fragment (kind 1) or a mutable list of longs (kind 0) in one field,
 * chosen by constructor; toString of kind 1 prints the fragment and its map's keys.
 */
package androidx.compose.runtime.snapshots

import androidx.collection.MutableLongList
import androidx.collection.mutableLongListOf

class PackageFragmentScope : kz.i0_2 {
    @JvmField
    val kind: Int

    @JvmField
    val value: Any

    constructor(packageFragment: xz.k_2) {
        kind = 1
        value = packageFragment
    }

    constructor(values: LongArray?) {
        kind = 0
        // The spread copies the array, so later writes to the array leave the list unchanged.
        value = if (values != null) mutableLongListOf(*values) else MutableLongList(16)
    }

    override fun toString(): String {
        return when (kind) {
            1 -> {
                val packageFragment = value as xz.k_2
                "${packageFragment}: ${
                    (androidx.compose.animation.core.l_2.g(packageFragment.k, xz.k_2.o[0]) as Map<*, *>).keys
                }"
            }
            else -> super.toString()
        }
    }
}
