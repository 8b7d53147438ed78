/*
 * Sends the poster screen's analytics events through EventBox. Four screen events share one
 * builder that adds fixed module and ref attributes, while the two item events carry the item id
 * instead.
 */
package com.elvalia.imageposterlib.ui

import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest

/**
 * The poster screen's events; the lib_ events carry module "poster" and ref "home", as the
 * screen's callbacks send them.
 */
object ImagePosterAnalytics {

    fun onPosterOpened() = sendLibEvent("lib_click")

    /** Sent on the first save only (the activity keeps the flag). */
    fun onPosterSaved() = sendLibEvent("lib_apply")

    fun onPosterErrorBeforeSave() = sendLibEvent("lib_error")

    fun onExitWithoutSave() = sendLibEvent("lib_cancel")

    /** The fragment hands the id its saved state holds for the selection. */
    fun logSelected(itemId: String?) {
        // A null id is sent as "unknown", so the item_id attribute is always present.
        EventBox.sendEvent(
            EventRequest.EventRequestBuilder("image_poster_item_clicked")
                .addAttribute("item_id" to (itemId ?: "unknown"))
                .build()
        )
    }

    fun logSaved(itemId: String?) {
        EventBox.sendEvent(
            EventRequest.EventRequestBuilder("image_poster_item_saved")
                .addAttribute("item_id" to (itemId ?: "unknown"))
                .build()
        )
    }

    /**
     * Both attributes are constants, so these events differ only by name.
     */
    private fun sendLibEvent(eventName: String) {
        EventBox.sendEvent(
            EventRequest.EventRequestBuilder(eventName)
                .addAttribute("module" to "poster")
                .addAttribute("ref" to "home")
                .build()
        )
    }
}
