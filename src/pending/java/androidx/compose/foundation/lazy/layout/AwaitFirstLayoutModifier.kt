package androidx.compose.foundation.lazy.layout

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends callers until the first layout is reported through [u].
 */
class AwaitFirstLayoutModifier : androidx.compose.ui.layout.d0_2 {
    /**
     * Continuations waiting for the first layout; the list is cleared once they are resumed.
     */
    @JvmField
    val c = ArrayList<CancellableContinuation<Unit>>()

    /**
     * Becomes true on the first u() call and never goes back to false.
     */
    @JvmField
    var b = false

    override fun u() {
        // Only the first call resumes the waiters; later calls do nothing.
        if (!b) {
            b = true
            val size = c.size
            for (i in 0 until size) {
                c[i].resume(Unit)
            }
            c.clear()
        }
    }

    /**
     * Suspends until the first layout is performed; returns at once if it already was.
     */
    suspend fun waitForFirstLayout() {
        if (b) return
        var continuation: CancellableContinuation<Unit>? = null
        try {
            suspendCancellableCoroutine { cont ->
                continuation = cont
                c += cont
            }
        } finally {
            // Removing the continuation also covers cancellation. If the coroutine was already
            // resumed and cleared, the remove call finds nothing to remove.
            c.remove(continuation)
        }
    }
}
