/*
 * Makes random user IDs: a random UUID as 32 hex characters.
 */
package net.elvalia.analyticslib.eventbox.internal.user

import java.util.UUID

internal class UserIdGenerator {
    fun generateUserId(): String {
        return UUID.randomUUID().toString().replace("-", "")
    }
}
