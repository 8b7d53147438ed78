/*
 * Kinds 3 and 6 cast the value to Throwable and report it, so a non-Throwable throws
 * ClassCastException; every other kind ignores the value.
 */
package callbacks

import reporting.ErrorReporter

/**
 * The error function of a subscription (a multi-case class of the program); written from its
 * callers. 6 - the pop art mask stream, 3 - the pop art filter list: the error is reported.
 */
class ErrorCallback(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            3, 6 -> ErrorReporter.report(value as Throwable)
        }
    }
}
