/*
 * The action event carries the acting page's index under the "page" parameter.
 */
package promotion2

import net.elvalia.analyticslib.eventbox.EventBox

/** The full-screen promotion's events: closed, and the action taken on a page. */
object PromotionAnalytics {
    fun onCloseClicked() {
        EventBox.sendEvent("promotion_close")
    }

    fun onActionClicked(page: Int) {
        EventBox.sendEvent("promotion_action", "page" to page)
    }
}
