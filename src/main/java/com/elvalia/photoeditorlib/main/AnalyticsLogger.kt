/*
 * Sends analytics events through EventBox, one method per event name. The apply, error, cancel and
 * click methods tag their event with module and ref attributes, while the redo and undo methods
 * send a bare event. No state is kept; each call builds and sends its own request.
 */
package com.elvalia.photoeditorlib.main

import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest

object AnalyticsLogger {

    /**
     * Sends "lib_apply" with module and ref as attributes; logError, logCancel and logClick below
     * have the same shape and differ only in the event name.
     */
    fun logApply(moduleName: String, ref: String) {
        EventBox.sendEvent(
            EventRequest.EventRequestBuilder("lib_apply")
                .addAttribute("module" to moduleName)
                .addAttribute("ref" to ref)
                .build()
        )
    }

    fun logError(moduleName: String, ref: String) {
        EventBox.sendEvent(
            EventRequest.EventRequestBuilder("lib_error")
                .addAttribute("module" to moduleName)
                .addAttribute("ref" to ref)
                .build()
        )
    }

    fun logCancel(moduleName: String, ref: String) {
        EventBox.sendEvent(
            EventRequest.EventRequestBuilder("lib_cancel")
                .addAttribute("module" to moduleName)
                .addAttribute("ref" to ref)
                .build()
        )
    }

    fun logClick(moduleName: String, ref: String) {
        EventBox.sendEvent(
            EventRequest.EventRequestBuilder("lib_click")
                .addAttribute("module" to moduleName)
                .addAttribute("ref" to ref)
                .build()
        )
    }

    /**
     * Redo and undo events carry no attributes, so only the event name reaches EventBox.
     */
    fun logRedoClicked() {
        EventBox.sendEvent(
            EventRequest.EventRequestBuilder("redo_clicked").build()
        )
    }

    fun logUndoClicked() {
        EventBox.sendEvent(
            EventRequest.EventRequestBuilder("undo_clicked").build()
        )
    }
}
