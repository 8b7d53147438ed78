/*
 * Implementations suspend, so callers must check the condition from a coroutine.
 */
package net.elvalia.analyticslib.eventbox

/** A condition on the event that must hold before it goes to Firebase. */
interface EventCondition {
    suspend fun isSatisfied(): Boolean
}
