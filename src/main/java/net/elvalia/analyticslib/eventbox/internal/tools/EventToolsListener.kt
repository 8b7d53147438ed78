/*
 * Implementations suspend, so callers invoke it from a coroutine.
 */
package net.elvalia.analyticslib.eventbox.internal.tools

/** Hands a user id or user properties action on to one analytics tool. */
internal interface EventToolsListener {
    suspend fun onAction(eventToolAction: ToolAction)
}
