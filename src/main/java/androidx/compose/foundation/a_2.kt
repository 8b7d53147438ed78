/*
 * Implements () -> Unit, so one class can serve several callbacks; invoke reads kind on each call,
 * and other kinds do nothing.
 */
package androidx.compose.foundation

import com.elvalia.photoeditorlib.main.PhotoEditorFragment

/**
 * One function object serving several callbacks; kind selects the branch and target holds the receiver
 * that branch casts to its own type.
 */
class a_2(val target: Any?, val kind: Int) : () -> Unit {

    override fun invoke() {
        // For kind 6, a target that is not the editor fragment throws ClassCastException.
        when (kind) {
            // Back from the share screen after a save: the share screen closes and the editor
            // shows again, nothing applied.
            6 -> (target as PhotoEditorFragment).closeFragment(false)
        }
    }
}
