// Stand-in (analytics service, in no file): the general analytics sender that the collage screen's
// start (m_2's collage case) reports to. No analytics service runs here, so it sends nothing.
package net.elvalia.analyticslib.eventbox

object GeneralAnalytics {

    fun sendEvent() {
    }
}
