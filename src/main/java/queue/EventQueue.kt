/*
 * The list is copy-on-write, so a replay that iterates it sees a fixed snapshot while IO threads
 * keep adding.
 */
package queue

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableStateFlow
import net.elvalia.analyticslib.eventbox.EventRequest

/**
 * The events sent before the analytics tools were enabled, kept to be sent once they are. The
 * sender's IO threads add to it while its observer replays and clears it.
 */
class EventQueue {
    val queue: MutableList<EventRequest> = CopyOnWriteArrayList()
    val eventQueueState = MutableStateFlow<EventQueueState>(EventQueueState.Idle())
}
