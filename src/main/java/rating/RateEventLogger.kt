/*
 * Each event name goes unchanged to EventBox.logEvent, with no parameters and no checks.
 */
package rating

import net.elvalia.analyticslib.eventbox.EventBox

/**
 * Sends the rate dialogs' events (rate_dialog_view, rate_dialog_star1..5 ...) through the event box.
 */
object RateEventLogger {

    fun logEvent(eventName: String) {
        EventBox.logEvent(eventName)
    }
}
