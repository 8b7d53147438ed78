package com.applovin.impl

import com.elvalia.photoeditorlib.main.PhotoEditorFragment

/**
 * A task posted for later; b selects the branch and c holds the receiver that branch casts to its
 * own type.
 */
class w8_2(val c: Any?, val b: Int) : Runnable {

    override fun run() {
        when (b) {
            // The editor takes the focus again once it is shown (a tool's screen may have held it).
            4 -> (c as PhotoEditorFragment).binding.root.requestFocus()
        }
    }
}
