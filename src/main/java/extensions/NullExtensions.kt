/*
 * Inline, so block may return from the calling function.
 */
package extensions

/**
 * Runs [block] only when the receiver is null (for a saved state: only on a fresh start).
 */
inline fun Any?.isNull(block: () -> Unit) {
    if (this == null) block()
}
