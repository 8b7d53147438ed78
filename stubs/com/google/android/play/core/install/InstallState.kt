// Stand-in for Google Play's in-app update install state, listener and status codes (the values
// Play's library uses).
package com.google.android.play.core.install

/**
 * Holds the status only; Play's install state also reports bytes downloaded, total bytes, an error
 * code and the package name.
 */
class InstallState(private val installStatus: Int) {
    fun installStatus(): Int = installStatus
}

fun interface InstallStateUpdatedListener {
    fun onStateUpdate(state: InstallState)
}
