/*
 * Each public function only builds a request; none of them sends it, so sending is left to the
 * caller.
 */
package analytics

import net.elvalia.analyticslib.eventbox.EventRequest

/**
 * The portrait screen's events: a picked or saved portrait and a picked or saved colour, each
 * with the item's id as "item_id".
 */
object PortraitEvents {

    fun portraitSelected(portraitId: String): EventRequest = itemEvent("event_portrait_clicked", portraitId)

    fun portraitSaved(portraitId: String): EventRequest = itemEvent("event_portrait_saved", portraitId)

    fun colorSelected(colorId: String): EventRequest = itemEvent("event_portrait_color_clicked", colorId)

    fun colorSaved(colorId: String): EventRequest = itemEvent("event_portrait_color_saved", colorId)

    /**
     * All four share this shape: the event name plus one "item_id" attribute. For example,
     * portraitSaved("p1") gives event_portrait_saved with item_id = "p1".
     */
    private fun itemEvent(eventName: String, itemId: String): EventRequest =
        EventRequest.EventRequestBuilder(eventName)
            .addAttribute("item_id" to itemId)
            .build()
}
