package premium.util

import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.TestPremiumApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Performance events run only while the premium helper's configuration turns them on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestPremiumApplication::class)
class PerformanceEventGateTest {

    @Test
    fun actionRunsOnlyWhenPerformanceEventsAreEnabled() {
        var runs = 0
        PerformanceEventGate.runIfPerformanceEventsEnabled { runs++ }
        assertEquals(0, runs)

        PremiumHelper.getInstance().configuration.remoteValues["send_performance_events"] = true
        PerformanceEventGate.runIfPerformanceEventsEnabled { runs++ }
        assertEquals(1, runs)
    }
}
