/*
 * An IllegalStateException goes to logError as it is; any other throwable becomes the cause of a
 * new one.
 */
package reporting

import androidx.compose.ui.node.z_2

/** Hands the analytics library's errors (rejected events) to the program's logger. */
class CrashReporter(private val logger: z_2) {
    fun sendError(throwable: Throwable) {
        logger.logError(throwable as? IllegalStateException ?: IllegalStateException(throwable))
    }
}
