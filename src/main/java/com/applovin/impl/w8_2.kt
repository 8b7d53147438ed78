/*
 * Runs one deferred action chosen by kind. Only kind 4, which refocuses the photo editor's root
 * view, is handled; any other kind does nothing.
 */
package com.applovin.impl

import com.elvalia.photoeditorlib.main.PhotoEditorFragment

/**
 * A task posted for later; kind selects the branch and target holds the receiver that branch casts to its
 * own type.
 */
class w8_2(val target: Any?, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            // The editor takes the focus again once it is shown (a tool's screen may have held it).
            4 -> (target as PhotoEditorFragment).binding.root.requestFocus()
        }
    }
}
