package actions

import com.elvalia.photoeditorlib.main.PhotoEditorFragment

/**
 * One function object serving several callbacks; b selects the branch and c holds the receiver
 * that branch casts to its own type.
 */
class ActionSource(val c: Any?, val b: Int) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        when (b) {
            // The transform screen's back press, handed to the editor with its flag.
            10 -> (c as PhotoEditorFragment).handleBackPress(value)
        }
    }
}
