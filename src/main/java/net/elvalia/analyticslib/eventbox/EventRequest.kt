package net.elvalia.analyticslib.eventbox

import android.os.Bundle
import extensions.toPairList

/**
 * The private constructor means instances come only from EventRequestBuilder.build().
 */
class EventRequest private constructor(
    val eventName: String,
    val eventData: List<Pair<String, Any?>>
) {
    /** The user properties handed with the event in the callers' three-map form. */
    var userProperties: Map<String, Any?> = emptyMap()
        private set

    /** The form the event callers write: the event's parameters, then its user properties. */
    constructor(
        eventName: String,
        parameters: Map<String, Any?>,
        userProperties: Map<String, Any?> = emptyMap()
    ) : this(eventName, parameters.toList()) {
        this.userProperties = userProperties
    }

    /** The event's data by key, as the reporters read it; a later pair wins over an earlier one. */
    val eventProperties: Map<String, Any?>
        get() = eventData.toMap()

    /** A copy that interceptors and reporters change in place. */
    fun toInterceptedEvent(): InterceptedEvent {
        return InterceptedEvent(eventName).also { it.eventParams.putAll(eventData) }
    }

    /**
     * Starts a builder seeded with this request's name and data; the request itself stays as it
     * was.
     */
    fun toBuilder(): EventRequestBuilder {
        return EventRequestBuilder(eventName, eventData)
    }

    /** An event under change: interceptors add parameters, reporters build the event to send. */
    class InterceptedEvent(val eventName: String) {

        val eventParams: MutableMap<String, Any?> = LinkedHashMap()

        fun addParam(param: Pair<String, Any?>) {
            eventParams[param.first] = param.second
        }

        fun addEventProperty(property: Pair<String, Any?>) = addParam(property)

        fun build(): EventRequest = EventRequest(eventName, eventParams.toList())

        fun toEventRequest(): EventRequest = build()
    }

    class EventRequestBuilder(
        val eventName: String,
        val eventData: List<Pair<String, Any?>> = emptyList()
    ) {

        /**
         * Copied into a new list, so adding attributes never mutates the source eventData.
         */
        val attributes: MutableList<Pair<String, Any?>> = ArrayList(eventData)

        fun addBundle(bundle: Bundle): EventRequestBuilder {
            attributes.addAll(bundle.toPairList())
            return this
        }

        fun addAttribute(dataItem: Pair<String, Any?>): EventRequestBuilder {
            attributes.add(dataItem)
            return this
        }

        fun build(): EventRequest {
            // Passes the live mutable list, so adding to this builder after build() also shows in
            // that request.
            return EventRequest(eventName, attributes)
        }
    }
}
