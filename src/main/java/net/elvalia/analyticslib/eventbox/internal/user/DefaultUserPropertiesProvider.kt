/*
 * Supplies one user property, the stored user ID, under the key user_id.
 */
package net.elvalia.analyticslib.eventbox.internal.user

import kotlinx.coroutines.flow.first

internal class DefaultUserPropertiesProvider(
    private val userDataSource: UserDataSource,
) : UserPropertiesProvider {
    override suspend fun provideProperties(): Map<String, Any> {
        // Suspends until the flow emits, then uses only that first value.
        val userId = userDataSource.getUserID().first()
        return mapOf("user_id" to userId)
    }
}
