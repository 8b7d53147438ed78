/*
 * Returns a new provider list with the given provider appended last, leaving the receiver
 * unchanged.
 */
package net.elvalia.analyticslib.eventbox.internal.user

internal fun List<UserPropertiesProvider>.withUserPropertiesProvider(
    userPropertiesProvider : UserPropertiesProvider
): List<UserPropertiesProvider> {
    return this.toMutableList().apply {
        add(userPropertiesProvider)
    }
}
