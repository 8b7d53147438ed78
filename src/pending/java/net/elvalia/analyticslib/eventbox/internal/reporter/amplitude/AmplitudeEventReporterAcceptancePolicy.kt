/*
 * Decides whether an event may go to Amplitude. An over-long name, key or value rejects the event
 * and is sent to the error reporter. Otherwise every setup condition and then every event
 * condition must hold, and empty lists accept.
 */
package net.elvalia.analyticslib.eventbox.internal.reporter.amplitude

import errorreporter.ErrorReporter
import net.elvalia.analyticslib.eventbox.EventCondition
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.SetupCondition

internal class AmplitudeEventReporterAcceptancePolicy(
    private val errorReporter: ErrorReporter,
    private val setupConditions: List<SetupCondition>,
    private val eventConditions: List<EventCondition>
) {
    suspend fun accept(event: EventRequest): Boolean {
        // The result is true when a length limit is exceeded, so true leads to rejection.
        val checkKeyValues: Boolean = isKeyValuePropertyLengthOk(event)

        val errors = arrayListOf<String>()

        if (checkKeyValues) {
            errors.add(
                "Check you event key/value length. Make sure key/values are max 1024 character long."
            )
        }

        if (errors.isNotEmpty()) {
            // The exception is handed to the reporter rather than thrown, and the method still
            // returns false below.
            errorReporter.handler.report(
                IllegalStateException("Amplitude Acceptance Policy Error! $errors ")
            )
        }

        if (
            checkKeyValues
        ) {
            return false
        }

        // all stops at the first unsatisfied condition, and event conditions are checked only once
        // setup passes.
        val isSetupAccepted = setupConditions.all { it.isSatisfied() }
        if (!isSetupAccepted) return false

        val isEventAccepted = eventConditions.all { it.isSatisfied() }

        return isEventAccepted
    }

    // True when the name, a key or a value is too long for Amplitude.
    private fun isKeyValuePropertyLengthOk(event: EventRequest) =
        event.name.length >= 1024 || listOf(
            event.params.keys,
            event.params.values.map { it.toString() }
        ).any { it.any { key -> key.length > 1024 } }
}
