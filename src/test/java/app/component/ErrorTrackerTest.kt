/*
 * Records a null and a real exception on the ErrorTracker singleton and expects exactly one new
 * entry, the real one.
 */
package app.component

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A recorded exception reaches the crash reporter's background worker; a null one is dropped.
 */
@RunWith(RobolectricTestRunner::class)
class ErrorTrackerTest {

    @Test
    fun recordsExceptionsAndDropsNull() {
        val tracker = ErrorTracker.getInstance()
        val controller = tracker.controller
        // The count is taken first because the singleton may already hold entries from earlier
        // tests.
        val before = controller.recordedExceptions.size
        val error = IllegalStateException("boom")

        tracker.recordException(null)
        tracker.recordException(error)
        // Waiting on an empty task queued to the background worker lets the recording queued
        // before it finish.
        controller.workers.background.submit {}.get()

        assertEquals(before + 1, controller.recordedExceptions.size)
        assertEquals(error, controller.recordedExceptions.last())
    }
}
