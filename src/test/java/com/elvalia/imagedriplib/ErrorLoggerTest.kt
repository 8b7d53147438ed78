/*
 * Sets a listener on the static ErrorReporter, sends an error through ErrorLogger.accept and
 * checks that the listener received exactly that error.
 */
package com.elvalia.imagedriplib

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import reporting.ErrorReporter
import reporting.ErrorReporterListener

/** Rx errors of the drip screens reach the listener the application sets on the error reporter. */
class ErrorLoggerTest {

    @After
    fun tearDown() {
        // The listener is process-wide; setting it back to null keeps later tests from writing
        // into this test's list.
        ErrorReporter.setErrorReporterListener(null)
    }

    @Test
    fun errorsGoToTheApplicationsListener() {
        val reported = arrayListOf<Throwable>()
        ErrorReporter.setErrorReporterListener(object : ErrorReporterListener {
            override fun report(throwable: Throwable) {
                reported.add(throwable)
            }
        })
        val error = IllegalStateException("download failed")

        ErrorLogger.accept(error)

        // Exactly one report, and the same instance that was passed in.
        assertEquals(listOf(error), reported)
    }
}
