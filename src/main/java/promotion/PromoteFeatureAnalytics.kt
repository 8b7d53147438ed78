/*
 * Each call sends one fixed-name event through EventBox, with no parameters.
 */
package promotion

import net.elvalia.analyticslib.eventbox.EventBox

/** The promote-feature sheet's events: shown and closed. */
object PromoteFeatureAnalytics {
    fun onViewShown() {
        EventBox.sendEvent("promote_feature_view")
    }

    fun onCloseClicked() {
        EventBox.sendEvent("promote_feature_close")
    }
}
