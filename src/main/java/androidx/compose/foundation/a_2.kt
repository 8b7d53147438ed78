package androidx.compose.foundation

import com.elvalia.photoeditorlib.main.PhotoEditorFragment

/**
 * One function object serving several callbacks; b selects the branch and c holds the receiver
 * that branch casts to its own type.
 */
class a_2(val c: Any?, val b: Int) : () -> Unit {

    override fun invoke() {
        when (b) {
            // Back from the share screen after a save: the share screen closes and the editor
            // shows again, nothing applied.
            6 -> (c as PhotoEditorFragment).closeFragment(false)
        }
    }
}
