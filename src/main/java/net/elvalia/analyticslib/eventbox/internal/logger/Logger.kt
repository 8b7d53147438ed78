/*
 * Logging contract with two levels, each taking an optional throwable and a message supplied by a
 * lambda.
 */
package net.elvalia.analyticslib.eventbox.internal.logger

interface Logger {

    fun info(throwable: Throwable? = null, logMessage: () -> String? = { null })

    fun warning(throwable: Throwable? = null, logMessage: () -> String? = { null })
}
