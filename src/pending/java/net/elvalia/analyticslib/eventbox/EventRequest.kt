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
    /**
     * Starts a builder seeded with this request's name and data; the request itself stays as it
     * was.
     */
    fun toBuilder(): EventRequestBuilder {
        return EventRequestBuilder(eventName, eventData)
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
