/*
 * Handles the back key on key-down only. It first collapses an expanded selection panel.
 * Otherwise, unless state is pending, it tells editorHelper whether the pick differs from the
 * default.
 */
package com.elvalia.portraitlib

import android.view.KeyEvent
import android.view.View

class BackKeyListener(private val fragment: PortraitEditFragment) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            with(fragment.binding.controllerView) {
                if (isExpanded) {
                    toggleSelectionPanel()
                    return true
                }
            }
            // Returning false lets the back press continue to other handlers.
            if (fragment.hasPendingState) {
                return false
            }

            val isDirty = run {
                val current = fragment.savedState
                val init = fragment.defaultSavedState
                // With no default state, nothing counts as changed. The tab is not compared.
                init != null && (
                        current.portraitId != init.portraitId
                                || current.portraitColor != init.portraitColor)
            }
            fragment.editorHelper?.invoke(isDirty)
            return true
        }
        return false
    }
}
