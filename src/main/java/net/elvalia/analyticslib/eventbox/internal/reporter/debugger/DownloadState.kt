/*
 * Calling the object writes one debug line under the tag analyticslib: the event name, the event
 * properties, then the user's properties.
 */
package net.elvalia.analyticslib.eventbox.internal.reporter.debugger

import android.util.Log
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.internal.user.UserPropertyData

/** The debugger reporter's logging step: writes the event and the user's properties to the log. */
internal class DownloadState(
    private val reporter: DebuggerEventReporter,
    private val userProperties: UserPropertyData,
    private val eventRequest: EventRequest
) {
    operator fun invoke() {
        // Values print through string templates, so null user properties show as the word null.
        Log.d("analyticslib", "${eventRequest.eventName} ${eventRequest.eventProperties} user: ${userProperties.properties}")
    }
}
