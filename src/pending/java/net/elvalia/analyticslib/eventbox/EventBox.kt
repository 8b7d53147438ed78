package net.elvalia.analyticslib.eventbox

object EventBox {

    private var eventSender: EventSender? = null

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
}
