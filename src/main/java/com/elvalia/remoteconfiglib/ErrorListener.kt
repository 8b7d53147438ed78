/*
 * Gets each failure as a Throwable and returns nothing.
 */
package com.elvalia.remoteconfiglib

/**
 * Hears the errors of the remote config fetch and of parsing its defaults.
 */
interface ErrorListener {
    fun onError(th: Throwable)
}
