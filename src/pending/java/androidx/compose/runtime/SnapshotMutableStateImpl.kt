/*
 * Keeps one value as a chain of StateStateRecord objects headed by current, so each snapshot reads
 * and writes its own record instead of a shared field. Reads use readable for the calling
 * snapshot. Writes check the policy, then take the lock to get an overwritable record, and report
 * the write once the lock is released. The snapshot system replaces the head through
 * prependStateRecord and settles conflicting applies through mergeRecords.
 */
package androidx.compose.runtime

import androidx.compose.runtime.snapshots.GlobalSnapshot
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotMutableState
import androidx.compose.runtime.snapshots.StateObjectImpl
import androidx.compose.runtime.snapshots.StateRecord
import androidx.compose.runtime.snapshots.currentSnapshot
import androidx.compose.runtime.snapshots.lock
import androidx.compose.runtime.snapshots.notifyWrite
import androidx.compose.runtime.snapshots.overwritableRecord
import androidx.compose.runtime.snapshots.readable

internal open class SnapshotMutableStateImpl<T>(
    value: T,
    override val policy: SnapshotMutationPolicy<T>
) : StateObjectImpl(), SnapshotMutableState<T> {
    override var value: T
        get(): T = current.readable(this).value

        set(value: T) {
            val snapshot = androidx.compose.runtime.snapshots.current(current)
            // If the policy finds the new value equivalent to the stored one, no record is written
            // and no write is reported.
            if (!policy.equivalent(snapshot.value, value)) {
                val record = current
                val targetSnapshot: Snapshot
                // Reading the current snapshot and writing its record happen in one lock hold, so
                // the targetSnapshot passed to notifyWrite is the one whose record received the
                // value.
                synchronized(lock) {
                    targetSnapshot = currentSnapshot()
                    record.overwritableRecord(this, targetSnapshot, snapshot).value = value
                }
                notifyWrite(targetSnapshot, this)
            }
        }

    private var current: StateStateRecord<T>

    init {
        val snapshot = currentSnapshot()
        val record = StateStateRecord(snapshot.snapshotId, value)
        // Outside the global snapshot, an extra record with id 1 is chained behind the first one
        if (snapshot !is GlobalSnapshot) {
            record.next = StateStateRecord(1L, value)
        }
        current = record
    }

    override val firstStateRecord: StateRecord
        get(): StateRecord = current

    override fun prependStateRecord(value: StateRecord) {
        // The cast means only StateStateRecord instances can become the head; any other record
        // type throws ClassCastException.
        current = value as StateStateRecord<T>
    }

    override fun mergeRecords(
        previousRecord: StateRecord,
        currentRecord: StateRecord,
        appliedRecord: StateRecord
    ): StateRecord? {
        val previous = previousRecord as StateStateRecord<T>
        val current = currentRecord as StateStateRecord<T>
        val applied = appliedRecord as StateStateRecord<T>
        // Returning null marks the merge as failed. For example, with a policy that only equates
        // equal values, current 1 and applied 2 give null, while both being 2 keeps currentRecord.
        return if (policy.equivalent(current.value, applied.value)) {
            currentRecord
        } else {
            null
        }
    }

    override fun toString(): String {
        return "MutableState(value=" + androidx.compose.runtime.snapshots.current(current).value + ")@" + hashCode()
    }

    public class StateStateRecord<T>(id: Long, value: T) : StateRecord(id) {
        var value: T

        init {
            this.value = value
        }

        override fun assign(
            value: StateRecord
        ) {
            this.value = (value as StateStateRecord<T>).value
        }

        override fun create(): StateRecord {
            // Takes the id of whichever snapshot is current at the call, while create(id) lets the
            // caller choose the id; both copy value.
            return StateStateRecord(currentSnapshot().snapshotId, value)
        }

        override fun create(
            id: Long
        ): StateRecord {
            return StateStateRecord(id, value)
        }
    }
}
