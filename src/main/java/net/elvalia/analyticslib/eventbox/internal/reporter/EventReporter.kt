/*
 * reportEvent suspends, so each destination can finish its own work before returning.
 */
package net.elvalia.analyticslib.eventbox.internal.reporter

import net.elvalia.analyticslib.eventbox.EventRequest

/** One destination of the events. */
internal interface EventReporter {
    suspend fun reportEvent(eventRequest: EventRequest)
}
