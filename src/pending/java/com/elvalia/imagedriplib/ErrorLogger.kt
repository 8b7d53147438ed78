package com.elvalia.imagedriplib

import com.errorlog.core.ErrorReporter
import io.reactivex.functions.Consumer

/**
 * Shared error consumer for Rx subscriptions; every throwable is forwarded to ErrorReporter.
 */
object ErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        ErrorReporter.logException(t)
    }
}
