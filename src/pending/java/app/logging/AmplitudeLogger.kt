/*
 * Amplitude logger singleton whose debug call compares the fixed INFO mode against DEBUG.
 */
package app.logging

import com.amplitude.common.Logger

object AmplitudeLogger : Logger {

    val logMode: Logger.LogMode = Logger.LogMode.INFO

    override fun debug(message: String) {
        if (logMode >= Logger.LogMode.DEBUG) {
        }
    }
}
