package net.elvalia.analyticslib.eventbox

import kotlinx.coroutines.flow.MutableStateFlow

object EventBox {

    internal var eventSender: EventSender? = null

    /** Set to true by the application together with the first sender. */
    val initialized = MutableStateFlow(false)

    /**
     * Only the first sender sticks; later calls are silently ignored.
     */
    fun initialize(eventSender: EventSender) {
        if (this.eventSender == null) {
            this.eventSender = eventSender
        }
    }

    fun sendEvent(eventRequest: EventRequest) {
        // Throws when initialize() was never called, so events are never dropped quietly.
        eventSender?.send(eventRequest)
            ?: throw IllegalStateException("Did you forgot to add EventBox.initialize() in your Application onCreate().")
    }

    fun send(eventRequest: EventRequest) = sendEvent(eventRequest)

    /** The short forms the callers write: an event name and its parameters. */
    fun sendEvent(eventName: String, vararg params: Pair<String, Any?>) =
        sendEvent(EventRequest(eventName, mapOf(*params)))

    fun logEvent(eventName: String, vararg params: Pair<String, Any?>) = sendEvent(eventName, *params)
}
