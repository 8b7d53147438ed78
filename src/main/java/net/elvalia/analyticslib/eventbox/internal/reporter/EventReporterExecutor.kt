package net.elvalia.analyticslib.eventbox.internal.reporter

import net.elvalia.analyticslib.eventbox.EventRequest
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Executor for event reporter.
 *
 * Send event request to all reporter.
 * */
internal class EventReporterExecutor(private val reporters: CopyOnWriteArrayList<EventReporter>) {
    suspend fun report(eventRequest: EventRequest) {
        // Reporters run one after another, so a reporter that throws stops the ones after it from
        // receiving the event.
        reporters.forEach { eventReporter ->
            eventReporter.reportEvent(eventRequest)
        }
    }
}
