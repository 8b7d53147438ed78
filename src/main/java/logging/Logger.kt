/*
 * Debug-level Timber logging; `instance` just returns the object itself.
 */
package logging

import timber.log.Timber

/** The premium helper's log (`Logger.instance` in Kotlin, `Logger.INSTANCE` in Java): each line goes to Timber. */
object Logger {

    val instance: Logger
        get() = this

    fun log(message: String) {
        Timber.d(message)
    }
}
