/*
 * Queued carries the waiting events; Idle is a plain class, so two Idle instances are never equal.
 */
package queue

import net.elvalia.analyticslib.eventbox.EventRequest

/** Whether events wait for the analytics tools to be enabled. */
sealed class EventQueueState {
    class Queued(val queue: List<EventRequest>) : EventQueueState()
    class Idle : EventQueueState()
}
