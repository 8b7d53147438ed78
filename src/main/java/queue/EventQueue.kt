package queue

import kotlinx.coroutines.flow.MutableStateFlow
import net.elvalia.analyticslib.eventbox.EventRequest

/** The events sent before the analytics tools were enabled, kept to be sent once they are. */
class EventQueue {
    val queue: MutableList<EventRequest> = ArrayList()
    val eventQueueState = MutableStateFlow<EventQueueState>(EventQueueState.Idle())
}
