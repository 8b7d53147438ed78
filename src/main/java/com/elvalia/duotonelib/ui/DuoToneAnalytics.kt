/*
 * Sends analytics events for the duo-tone module through EventBox. Each function builds one
 * EventRequest with a fixed event name and attributes, then passes it to EventBox.sendEvent. The
 * two item events carry an item_id. The four lib_ events share the same fixed module and ref pair
 * and differ only in event name.
 */
package com.elvalia.duotonelib.ui

import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest

object DuoToneAnalytics {

    /**
     * Logs item clicks.
     */
    fun logItemClicked(itemId: String?) {
        // A null itemId is sent as the literal "unknown", so every click event carries an item_id
        // value.
        val eventRequest =
            EventRequest.EventRequestBuilder("duo_tone_item_clicked")
                .addAttribute("item_id" to (itemId ?: "unknown"))
                .build()

        EventBox.sendEvent(eventRequest)
    }

    /**
     * Logs item save action.
     */
    fun logItemSaved(itemId: String) {
        // Unlike logItemClicked, itemId is non-null here, so no fallback value is applied.
        val eventRequest =
            EventRequest.EventRequestBuilder("duo_tone_item_saved")
                .addAttribute("item_id" to itemId)
                .build()

        EventBox.sendEvent(eventRequest)
    }

    /**
     * Logs library apply action.
     */
    fun logApply() {
        // module and ref are hardcoded, so every apply, error, cancel and click event reports
        // "duotone" and "home" whatever screen calls it.
        val eventRequest =
            EventRequest.EventRequestBuilder("lib_apply")
                .addAttribute("module" to "duotone")
                .addAttribute("ref" to "home")
                .build()

        EventBox.sendEvent(eventRequest)
    }

    /**
     * Logs library error action.
     */
    fun logError() {
        val eventRequest =
            EventRequest.EventRequestBuilder("lib_error")
                .addAttribute("module" to "duotone")
                .addAttribute("ref" to "home")
                .build()

        EventBox.sendEvent(eventRequest)
    }

    /**
     * Logs library cancel action.
     */
    fun logCancel() {
        val eventRequest =
            EventRequest.EventRequestBuilder("lib_cancel")
                .addAttribute("module" to "duotone")
                .addAttribute("ref" to "home")
                .build()

        EventBox.sendEvent(eventRequest)
    }

    /**
     * Logs library click action.
     */
    fun logClick() {
        val eventRequest =
            EventRequest.EventRequestBuilder("lib_click")
                .addAttribute("module" to "duotone")
                .addAttribute("ref" to "home")
                .build()

        EventBox.sendEvent(eventRequest)
    }
}
