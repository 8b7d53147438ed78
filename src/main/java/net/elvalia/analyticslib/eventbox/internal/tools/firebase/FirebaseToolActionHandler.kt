/*
 * Applies tool actions to the Firebase tracker obtained from the shared tools provider. The
 * acceptance policy is evaluated again on every action, and an action it rejects is dropped, not
 * kept for later. A user property action sets one property per map entry, and a user ID action
 * sets the ID.
 */
package net.elvalia.analyticslib.eventbox.internal.tools.firebase

import net.elvalia.analyticslib.eventbox.internal.tools.AnalyticsTools
import net.elvalia.analyticslib.eventbox.internal.tools.EventToolsListener
import net.elvalia.analyticslib.eventbox.internal.tools.ToolAction

internal class FirebaseToolActionHandler(
    private val toolsInstanceProvider: AnalyticsTools,
    private val acceptancePolicy: FirebaseToolAcceptancePolicy
) : EventToolsListener {

    override suspend fun onAction(
        eventToolAction: ToolAction
    ) {
        if (!acceptancePolicy.accept()) return
        when (eventToolAction) {
            is ToolAction.UserPropertyAction -> trackUserProperties(eventToolAction)
            is ToolAction.UserIdAction -> setUserId(eventToolAction)
        }
    }

    private fun trackUserProperties(eventToolAction: ToolAction.UserPropertyAction) {
        val toolAction = eventToolAction.getUserPropertyData()
        // A null map sets nothing; a null value is passed on as null and any other value as its
        // toString text, so 3 becomes "3".
        toolAction.properties?.forEach {
            toolsInstanceProvider
                .firebaseTracker
                .setUserProperty(
                    it.key,
                    it.value?.toString()
                )
        }
    }

    private fun setUserId(eventToolAction: ToolAction.UserIdAction) {
        toolsInstanceProvider
            .firebaseTracker
            .setUserId(
                eventToolAction.getUserId()
            )
    }
}
