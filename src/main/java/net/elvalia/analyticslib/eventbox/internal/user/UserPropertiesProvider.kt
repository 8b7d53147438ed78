/*
 * Called from a coroutine; each provider returns its own map of property names to values.
 */
package net.elvalia.analyticslib.eventbox.internal.user

/** A source of user properties; the sender merges all of them and saves the result. */
interface UserPropertiesProvider {
    suspend fun provideProperties(): Map<String, Any>
}
