/*
 * Accepts only when every setup condition holds, checking in order and stopping at the first
 * failure; an empty list accepts.
 */
package net.elvalia.analyticslib.eventbox.internal.tools.firebase

import net.elvalia.analyticslib.eventbox.SetupCondition

internal class FirebaseToolAcceptancePolicy(
    private val conditions: List<SetupCondition>
) {

    suspend fun accept(): Boolean {
        conditions.forEach {
            if (!it.isSatisfied()) return false
        }
        return true
    }
}
