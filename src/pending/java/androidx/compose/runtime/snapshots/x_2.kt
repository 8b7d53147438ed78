/*
 * A shared lock object guards the c and d fields of f0_2 records, and a replaces a record's set
 * only when the caller's modification count still matches.
 */
package androidx.compose.runtime.snapshots

import immutable.FrozenSet

object x_2 {

    @JvmField
    val a = Any()

    /**
     * Stores the set in the record if its modification count still matches, then bumps the count.
     */
    @JvmStatic
    fun <T> a(record: f0_2<T>, expectedModification: Int, candidateSet: FrozenSet<out T>): Boolean {
        val updated: Boolean
        synchronized(a) {
            val modification = record.d
            // For example, with d at 3 and expected 3 the set is stored and d becomes 4. A second
            // call still expecting 3 then returns false.
            if (modification == expectedModification) {
                record.c = candidateSet
                updated = true
                record.d = modification + 1
            } else {
                updated = false
            }
        }
        return updated
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> b(set: SnapshotStateSet<T>): Int {
        val record = set.b as f0_2<T>
        return o_2.i(record).d
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> c(set: SnapshotStateSet<T>): f0_2<T> {
        val record = set.b as f0_2<T>
        return o_2.t(record, set)
    }
}
