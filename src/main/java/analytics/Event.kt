/*
 * Builder gathers parameters in insertion order, and build copies them into a read-only map, so
 * later putParam calls on the same builder leave built events unchanged. EventLogger forwards the
 * name and the map to the event box.
 */
package analytics

import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest

/** An analytics event: its name and parameters, made by [Builder]. */
class Event private constructor(val name: String, val params: Map<String, Any?>) {

    class Builder {
        private val params = LinkedHashMap<String, Any?>()

        /**
         * A repeated key replaces its value but keeps its first position in the order.
         */
        fun putParam(key: String, value: Any?) = apply { params[key] = value }

        fun build(name: String) = Event(name, params.toMap())
    }
}

/** Sends an [Event] through the event box. */
object EventLogger {
    fun log(event: Event) {
        EventBox.sendEvent(EventRequest(event.name, event.params))
    }
}
