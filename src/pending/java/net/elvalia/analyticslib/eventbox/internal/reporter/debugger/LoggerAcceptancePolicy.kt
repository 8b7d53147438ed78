/*
 * Decides whether an event gets logged using only the logger configuration, accepting any request
 * whenever logging is enabled.
 */
package net.elvalia.analyticslib.eventbox.internal.reporter.debugger

import config.LoggerConfig
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.internal.reporter.EventLogger

internal class LoggerAcceptancePolicy(
    private val loggerConfig: LoggerConfig,
) : EventLogger {
    override suspend fun accept(eventRequest: EventRequest): Boolean {
        // The request is ignored, and isEnabled() is called on every accept rather than stored
        // here.
        return loggerConfig.isEnabled()
    }
}
