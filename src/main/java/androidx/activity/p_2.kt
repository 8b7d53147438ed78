package androidx.activity

import com.elvalia.photoeditorlib.main.PhotoEditorFragment

/**
 * A task posted for later; b selects the branch and c holds the receiver that branch casts to its
 * own type.
 */
class p_2(val c: Any?, val b: Int) : Runnable {

    override fun run() {
        when (b) {
            // The hidden editor gives up the focus, so the tool's screen on top of it gets it.
            7 -> (c as PhotoEditorFragment).binding.root.clearFocus()
        }
    }
}
