/*
 * Sends the pop art screen's analytics events. Each is built with EventBox's request builder from
 * a fixed event name plus its attributes.
 */
package com.elvalia.popartlib.ui

import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest

/**
 * Each call sends one event at once; the lib_ events all carry module "cysatix" and ref "home".
 */
object PopArtAnalytics {

    /**
     * The raw filter id is sent, with no mode appended.
     */
    fun logItemClicked(filterId: String) {
        // Sent immediately with only the item attribute. Unlike the lib_ events, no module or ref
        // is attached.
        EventBox.sendEvent(
            EventRequest.EventRequestBuilder("pop_art_item_clicked")
                .addAttribute("item_id" to filterId)
                .build()
        )
    }

    /**
     * The saved item id joins filter id and mode with no separator, e.g. "f1" and "hd" give
     * "f1hd".
     */
    fun logItemSaved(filterId: String, mode: String) {
        // With an empty mode this sends the bare filter id, the same id that logItemClicked sends.
        val fxItemId = filterId + mode
        EventBox.sendEvent(
            EventRequest.EventRequestBuilder("pop_art_item_saved")
                .addAttribute("item_id" to fxItemId)
                .build()
        )
    }

    /**
     * The four lib_ events below are built the same way and differ only in their name: apply,
     * error, cancel and click.
     */
    fun logApply() {
        EventBox.sendEvent(
            EventRequest.EventRequestBuilder("lib_apply")
                .addAttribute("module" to "cysatix")
                .addAttribute("ref" to "home")
                .build()
        )
    }

    fun logError() {
        EventBox.sendEvent(
            EventRequest.EventRequestBuilder("lib_error")
                .addAttribute("module" to "cysatix")
                .addAttribute("ref" to "home")
                .build()
        )
    }

    fun logCancel() {
        EventBox.sendEvent(
            EventRequest.EventRequestBuilder("lib_cancel")
                .addAttribute("module" to "cysatix")
                .addAttribute("ref" to "home")
                .build()
        )
    }

    fun logClick() {
        EventBox.sendEvent(
            EventRequest.EventRequestBuilder("lib_click")
                .addAttribute("module" to "cysatix")
                .addAttribute("ref" to "home")
                .build()
        )
    }
}
