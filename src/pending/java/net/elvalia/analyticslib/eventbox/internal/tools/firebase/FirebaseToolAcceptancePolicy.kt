package net.elvalia.analyticslib.eventbox.internal.tools.firebase

import net.elvalia.analyticslib.eventbox.Reporter

internal class FirebaseToolAcceptancePolicy(
    private val conditions: List<Reporter.Condition>
) {

    /**
     * All conditions must pass, checked in order; stops at the first false, and an empty list
     * accepts.
     */
    suspend fun accept(): Boolean {
        conditions.forEach {
            if (!it.accept()) return false
        }
        return true
    }
}
