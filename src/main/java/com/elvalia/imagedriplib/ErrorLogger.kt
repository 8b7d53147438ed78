/*
 * Acts as an RxJava error consumer that passes each received throwable to ErrorReporter.
 */
package com.elvalia.imagedriplib

import reporting.ErrorReporter
import io.reactivex.functions.Consumer

object ErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        ErrorReporter.report(t)
    }
}
