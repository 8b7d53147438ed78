/*
 * Reports the received error. The value must be a Throwable, since the cast throws for anything
 * else.
 */
package com.elvalia.photoeditorlib.main

import reporting.ErrorReporter

/**
 * Kind 0: an error of the history stream is reported; the editor stays as it is.
 */
class ValueMapper(private val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        ErrorReporter.reportError(value as Throwable)
    }
}
