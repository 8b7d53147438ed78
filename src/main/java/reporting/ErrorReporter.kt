/*
 * Every report path ends in report(Throwable), which forwards to the current listener.
 * setErrorReporterListener and the public field both replace the listener, and null removes it.
 */
package reporting

import android.util.Log

/**
 * Hands caught errors to the listener the application sets (its crash reporter); without one the
 * error is only logged.
 */
object ErrorReporter {

    @JvmField
    var listener: ErrorReporterListener? = null

    fun setErrorReporterListener(errorReporterListener: ErrorReporterListener?) {
        listener = errorReporterListener
    }

    fun report(throwable: Throwable) {
        if (listener == null) {
            Log.e(
                "LyrebirdErrorReporter",
                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
            )
        }
        listener?.report(throwable)
    }

    fun report(message: String) {
        report(Throwable(message))
    }

    fun reportError(throwable: Throwable) {
        report(throwable)
    }
}

/** Receives the errors given to [ErrorReporter]. */
interface ErrorReporterListener {
    fun report(throwable: Throwable)
}
