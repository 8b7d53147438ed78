/*
 * Closed set of actions, each carrying either a user ID or user property data, which listeners
 * branch on by concrete subtype.
 */
package net.elvalia.analyticslib.eventbox.internal.tools

import net.elvalia.analyticslib.eventbox.internal.user.UserPropertyData

internal sealed class ToolAction {
    class UserIdAction(private val userId: String) : ToolAction() {
        fun getUserId() = userId
    }
    class UserPropertyAction(private val userPropertyData: UserPropertyData) : ToolAction() {
        fun getUserPropertyData() = userPropertyData
    }
}
