/*
 * Sends an event to Amplitude when the acceptance policy allows it. A rejected event returns
 * quietly. An empty name is logged and tracked as "unknown". A missing client throws
 * IllegalStateException.
 */
package net.elvalia.analyticslib.eventbox.internal.reporter.amplitude

import android.util.Log
import androidx.compose.ui.text.font.i0_2
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.internal.reporter.EventReporter
import net.elvalia.analyticslib.eventbox.internal.tools.AnalyticsTools

internal class AmplitudeEventReporter(
    private val tools: AnalyticsTools,
    private val acceptancePolicy: AmplitudeEventReporterAcceptancePolicy,
) : EventReporter {
    override suspend fun reportEvent(event: EventRequest) {
        // The policy runs first, so a rejected event is never logged or sent.
        if (!acceptancePolicy.accept(event)) return

        if (event.name.isEmpty()) {
            Log.e(TAG, "Event name is not set! Set your event name. Request: $event")
        }

        val trackingEventName = event
            .name.takeIf { it.isNotEmpty() } ?: "unknown"

        // The exception goes to the caller, so in EventReporterExecutor any reporters after this
        // one are skipped for the event.
        val amplitudeClient =
            tools.amplitudeTracker?.lazyClient?.value ?: throw IllegalStateException(
                "Amplitude API is null. Did you forget to initialize Tools? Call Tools.initialize()"
            )

        val eventProperties = event.params

        amplitudeClient.a(
            i0_2(2).apply {
                b = trackingEventName
                eventProperties?.let {
                    a = kotlin.collections.a_2.J(it)
                }
            }
        )
    }
}
