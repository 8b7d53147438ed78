/*
 * Implementations suspend, so callers must evaluate them inside a coroutine.
 */
package net.elvalia.analyticslib.eventbox

/** A condition on the set-up that must hold before an event or tool action goes to Firebase. */
interface SetupCondition {
    suspend fun isSatisfied(): Boolean
}
