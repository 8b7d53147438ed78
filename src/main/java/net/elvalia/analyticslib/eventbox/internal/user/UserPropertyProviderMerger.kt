/*
 * Merges the properties of several providers into one map, querying them one at a time in list
 * order.
 */
package net.elvalia.analyticslib.eventbox.internal.user

class UserPropertyProviderMerger(
    private val userPropertiesProviders: List<UserPropertiesProvider>
) {
    suspend fun merge(): Map<String, Any> {
        val mergedMap = mutableMapOf<String, Any>()
        // On a duplicate key the later provider wins, and no providers gives an empty map.
        userPropertiesProviders.forEach { provider ->
            mergedMap.putAll(provider.provideProperties())
        }
        return mergedMap
    }
}
