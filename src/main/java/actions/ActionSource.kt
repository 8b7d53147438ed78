/*
 * Implements (Boolean) -> Unit, so one class can be handed out as several callbacks; invoke reads
 * kind on every call.
 */
package actions

import com.elvalia.photoeditorlib.main.PhotoEditorFragment

/**
 * One function object serving several callbacks; [kind] selects the branch and [target] holds the receiver
 * that branch casts to its own type.
 */
class ActionSource(val target: Any?, val kind: Int) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        // Any kind other than 10 falls through and does nothing; for kind 10, a target that is not
        // the editor fragment throws ClassCastException.
        when (kind) {
            // The transform screen's back press, handed to the editor with its flag.
            10 -> (target as PhotoEditorFragment).handleBackPress(value)
        }
    }
}
