/*
 * Pairs a process-wide ReentrantLock for a file name with an optional p1_2 whose a is the name
 * plus ".lck"; map entries are created once and never removed.
 */
package app.filelock

import androidx.compose.runtime.p1_2
import java.util.concurrent.locks.ReentrantLock

class FileLock(filename: String, lockFile: Boolean) {
    // One in-process lock per file name, shared by every instance.
    val lock = synchronized(Companion) {
        locks.getOrPut(filename) {
            ReentrantLock()
        }
    }
    val lockFile = if (lockFile) {
        p1_2().apply {
            a = "$filename.lck"
        }
    } else {
        null
    }

    companion object {
        val locks = mutableMapOf<String, ReentrantLock>()
    }
}
