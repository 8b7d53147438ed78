/*
 * Drives the SkuLoadingTracker singleton through two loadings and counts the Performance_offers
 * entries in the loggedEvents list of the FirebaseAnalytics instance. The send_performance_events
 * remote value is switched between the two loadings. With the flag off, finishLoading must still
 * clear loadingData but log nothing. With the flag on, the loading is finished twice and must give
 * exactly one event that carries the screen name and a positive loading time.
 */
package premium.util

import com.google.firebase.analytics.FirebaseAnalytics
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.TestPremiumApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The offers' loading time reaches analytics only while the configuration turns performance
 * events on, and each loading is reported once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestPremiumApplication::class)
class SkuLoadingTrackerTest {

    @Test
    fun finishedLoadingIsReportedOnlyWhenPerformanceEventsAreOn() {
        val events = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).loggedEvents
        val tracker = SkuLoadingTracker.getInstance()
        val remoteValues = PremiumHelper.getInstance().configuration.remoteValues

        remoteValues["send_performance_events"] = false
        tracker.loadingData = SkuLoadingTracker.SkuLoadingData(offersStartLoadTime = 1000L)
        tracker.finishLoading()
        assertNull(tracker.loadingData)
        assertEquals(0, events.count { it.first == "Performance_offers" })

        remoteValues["send_performance_events"] = true
        tracker.loadingData = SkuLoadingTracker.SkuLoadingData(offersStartLoadTime = 1000L, screenName = "onboarding")
        tracker.finishLoading()
        // The first call has already cleared loadingData, as the flag-off case shows happens, so
        // this second call has nothing to report and the count must stay at one.
        tracker.finishLoading()
        val sent = events.filter { it.first == "Performance_offers" }
        assertEquals(1, sent.size)
        assertEquals("onboarding", sent[0].second!!.getString("screen_name"))
        assertTrue(sent[0].second!!.getLong("offers_loading_time") > 0L)
        remoteValues.remove("send_performance_events")
    }
}
