package androidx.compose.foundation.text

import com.elvalia.photoeditorlib.main.PhotoEditorFragment

/**
 * One function object serving several callbacks; b selects the branch and c holds the receiver
 * that branch casts to its own type.
 */
class l_2(val c: Any?, val b: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (b) {
            // The mirror screen's back press, handed to the editor with its flag.
            6 -> (c as PhotoEditorFragment).handleBackPress(value as Boolean)
        }
        return Unit
    }
}
