/*
 * These tests run EventBox end to end under Robolectric. Each test clears the static sender and
 * the recorded Firebase events, then initializes EventBox with one sender. It sends events and
 * polls the recorded log, because delivery happens off the test thread. Tests differ only in how
 * the sender is built: directly with an interceptor list, or through the builder with reporters.
 */
package net.elvalia.analyticslib.eventbox

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import eventsender.UserPropertyProvider
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import net.elvalia.analyticslib.eventbox.internal.interceptor.EventBoxInterceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The event box set up as the application sets it up (one Firebase provider, default config):
 * an event sent through EventBox reaches Firebase Analytics with its parameters and the session
 * parameters; an event whose name Firebase does not accept is dropped. A reporter added to the
 * sender builder keeps its set-up conditions.
 */
@RunWith(RobolectricTestRunner::class)
class EventSenderImplTest {

    /**
     * Reads the name and bundle pairs that the app's FirebaseAnalytics instance has recorded. The
     * list is read again on every call, so each poll sees new entries.
     */
    private fun loggedEvents(): List<Pair<String, Bundle?>> =
        FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).loggedEvents

    /**
     * Polls every 20 ms for up to 30 s and returns null on timeout. Callers force-unwrap the
     * result, so a missing event fails the test with a null-pointer error.
     */
    private fun awaitEvent(name: String): Pair<String, Bundle?>? {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            // Picks the newest entry with that name if the same name was logged more than once.
            loggedEvents().lastOrNull { it.first == name }?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun eventReachesFirebaseAndBadNameIsDropped() {
        val app = RuntimeEnvironment.getApplication()
        // As at a process start: no sender yet (the first one sticks, and earlier tests' senders
        // belong to their own, gone, applications) and no events (the stand-in is one per process).
        EventBox.eventSender = null
        FirebaseAnalytics.getInstance(app).loggedEvents.clear()
        EventBox.initialize(
            EventSenderImpl(
                app,
                arrayListOf(EventProvider(EventProvider.Config.Default())),
                ArrayList(),
                ArrayList(),
                UserPropertyProvider(0),
                SessionProvider(0)
            )
        )

        EventBox.sendEvent(EventRequest("lib_click", mapOf("module" to "cysatix")))
        // Firebase reserves event names that start with "firebase_", so this one is expected to be
        // filtered out before logging.
        EventBox.sendEvent(EventRequest("firebase_click", mapOf("module" to "cysatix")))
        EventBox.logEvent("photo_saved", "type" to "jpg")

        val event = awaitEvent("lib_click")
        assertEquals("cysatix", event!!.second!!.getString("module"))
        // Shows that the session parameters from SessionProvider are merged into the event's own
        // parameters.
        assertTrue(event.second!!.containsKey("mySessionId"))
        assertEquals("jpg", awaitEvent("photo_saved")!!.second!!.getString("type"))
        // Runs only after both other events have arrived, which gives the rejected event time to
        // appear if it had been logged.
        assertTrue(loggedEvents().none { it.first == "firebase_click" })
    }

    @Test
    fun eventsStillReachFirebaseAfterOneSendFailed() {
        val app = RuntimeEnvironment.getApplication()
        EventBox.eventSender = null
        FirebaseAnalytics.getInstance(app).loggedEvents.clear()
        val failed = CountDownLatch(1)
        // Fails only for lib_open and passes every other event through unchanged. It counts down
        // the latch before throwing, so the test knows the failure path actually ran.
        val failing = object : EventBoxInterceptor {
            override suspend fun intercept(event: EventRequest.InterceptedEvent): EventRequest.InterceptedEvent {
                if (event.eventName != "lib_open") return event
                failed.countDown()
                throw IllegalStateException("interceptor failed")
            }
        }
        EventBox.initialize(
            EventSenderImpl(
                app,
                arrayListOf(EventProvider(EventProvider.Config.Default())),
                listOf(failing),
                ArrayList(),
                UserPropertyProvider(0),
                SessionProvider(0)
            )
        )

        EventBox.sendEvent(EventRequest("lib_open", mapOf("module" to "cysatix")))
        assertTrue(failed.await(30, TimeUnit.SECONDS))
        // Gives the exception time to unwind through the sender before the next event is queued.
        Thread.sleep(200)
        EventBox.sendEvent(EventRequest("lib_click", mapOf("module" to "cysatix")))

        // The later event still arriving shows one failed send does not stop the sender.
        assertEquals("cysatix", awaitEvent("lib_click")!!.second!!.getString("module"))
    }

    @Test
    fun reporterAddedToTheBuilderKeepsItsConditions() {
        val app = RuntimeEnvironment.getApplication()
        EventBox.eventSender = null
        FirebaseAnalytics.getInstance(app).loggedEvents.clear()
        // Never satisfied, so a reporter gated by it should never deliver.
        val notReady = object : SetupCondition {
            override suspend fun isSatisfied() = false
        }
        EventBox.initialize(
            EventSender.EventSenderBuilder(app)
                .addReporter(Reporter(Reporter.ReporterData.DefaultReporterData(), listOf(notReady)))
                .addReporter(Reporter(Reporter.ReporterData.DefaultReporterData()))
                .build()
        )

        EventBox.sendEvent(EventRequest("lib_click", mapOf("module" to "cysatix")))

        assertEquals("cysatix", awaitEvent("lib_click")!!.second!!.getString("module"))
        Thread.sleep(500)
        // Exactly one entry after the extra wait means only the ungated reporter sent the event.
        assertEquals(1, loggedEvents().count { it.first == "lib_click" })
    }
}
