/*
 * A Runnable that switches on kind when it runs, so one class can be posted for several deferred
 * tasks.
 */
package androidx.activity

import com.elvalia.photoeditorlib.main.PhotoEditorFragment

/**
 * A task posted for later; kind selects the branch and target holds the receiver that branch casts to its
 * own type.
 */
class p_2(val target: Any?, val kind: Int) : Runnable {

    override fun run() {
        // Kinds other than 7 do nothing; kind 7 reads the fragment's binding when the task runs,
        // not when it is posted.
        when (kind) {
            // The hidden editor gives up the focus, so the tool's screen on top of it gets it.
            7 -> (target as PhotoEditorFragment).binding.root.clearFocus()
        }
    }
}
