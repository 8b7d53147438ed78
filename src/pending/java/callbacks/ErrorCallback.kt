package callbacks

import reporting.ErrorReporter

/**
 * The error function of a subscription (a multi-case class of the program); written from its
 * callers. 6 - the pop art mask stream: the error is reported.
 */
class ErrorCallback(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            6 -> ErrorReporter.report(value as Throwable)
        }
    }
}
