/*
 * Runs ToolActionExecutor twice, each time with a single FirebaseToolActionHandler over the same
 * AnalyticsTools. The first run uses an acceptance policy holding one condition that never holds.
 * The second run uses a policy with no conditions. After each execute, the user id is read back
 * from tools.firebaseTracker. The body runs inside runBlocking so that suspending calls can be
 * made from the test.
 */
package net.elvalia.analyticslib.eventbox.internal.tools

import kotlinx.coroutines.runBlocking
import net.elvalia.analyticslib.eventbox.SetupCondition
import net.elvalia.analyticslib.eventbox.internal.tools.firebase.FirebaseToolAcceptancePolicy
import net.elvalia.analyticslib.eventbox.internal.tools.firebase.FirebaseToolActionHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The user id goes to Firebase Analytics (its stand-in) through the Firebase tool handler only
 * while every set-up condition of its provider holds.
 */
@RunWith(RobolectricTestRunner::class)
class ToolActionExecutorTest {

    @Test
    fun userIdReachesFirebaseOnlyWhenConditionsHold() = runBlocking {
        val tools = AnalyticsTools()
        // setup runs once, with an empty list, before any handler uses the tools.
        tools.setup(RuntimeEnvironment.getApplication(), emptyList())
        // Reports false on every check, so a policy that contains it turns actions away.
        val notReady = object : SetupCondition {
            override suspend fun isSatisfied() = false
        }

        ToolActionExecutor(listOf(FirebaseToolActionHandler(tools, FirebaseToolAcceptancePolicy(listOf(notReady)))))
            .execute(ToolAction.UserIdAction("blocked-user"))
        // The blocked id must not show up on the tracker.
        assertNotEquals("blocked-user", tools.firebaseTracker.userId)

        // An empty condition list leaves nothing that could block the action.
        ToolActionExecutor(listOf(FirebaseToolActionHandler(tools, FirebaseToolAcceptancePolicy(emptyList()))))
            .execute(ToolAction.UserIdAction("user-1"))
        assertEquals("user-1", tools.firebaseTracker.userId)
    }
}
