/*
 * Handles a value according to code b. Code 0 returns m_2's field a, and codes 1 and 3 accept a
 * RectF or Throwable and discard it. Code 2 passes errors to ErrorReporter.listener. Every other
 * code logs the error through ErrorLogger and returns true.
 */
package androidx.compose.animation.core

import android.graphics.RectF
import android.util.Log
import callbacks.UnaryCallback
import java.net.UnknownHostException
import logging.ErrorLogger
import reporting.ErrorReporter

class f1_2(@JvmField val b: Int) : UnaryCallback<Any?, Any?> {
    override fun invoke(value: Any?): Any? = when (b) {
        0 -> (value as m_2).a
        1 -> {
            value as RectF
            Unit
        }

        2 -> {
            val error = value as Throwable
            // UnknownHostException is skipped entirely, so it is neither logged nor reported.
            if (error !is UnknownHostException) {
                if (ErrorReporter.listener == null) {
                    Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                    )
                }

                // The listener is read again after the check, and when it is null the report is
                // skipped after the log line.
                val listener = ErrorReporter.listener
                listener?.report(error)
            }

            Unit
        }

        3 -> {
            value as Throwable
            Unit
        }

        else -> {
            val error = value as Throwable
            ErrorLogger.instance.error(error)
            true
        }
    }
}
