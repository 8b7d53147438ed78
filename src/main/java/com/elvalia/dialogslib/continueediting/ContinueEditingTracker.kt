/*
 * Each choice becomes one named event; a tool is logged by its constant name, so renaming an
 * EditAction constant changes the logged value.
 */
package com.elvalia.dialogslib.continueediting

import net.elvalia.analyticslib.eventbox.EventBox

/**
 * Sends the continue-editing dialog's choices through the event box: a picked tool, discard or
 * keep.
 */
object ContinueEditingTracker {

    fun trackAction(editAction: EditAction) {
        EventBox.sendEvent("continue_editing_action", "action" to editAction.name)
    }

    fun trackDiscard() {
        EventBox.sendEvent("continue_editing_discard")
    }

    fun trackKeep() {
        EventBox.sendEvent("continue_editing_keep")
    }
}
