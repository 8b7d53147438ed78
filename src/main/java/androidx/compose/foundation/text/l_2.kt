/*
 * Function object whose kind 6 branch passes a Boolean value to the photo editor fragment's
 * back-press handler; every kind, unknown ones included, returns Unit.
 */
package androidx.compose.foundation.text

import com.elvalia.photoeditorlib.main.PhotoEditorFragment

/**
 * One function object serving several callbacks; kind selects the branch and target holds the receiver
 * that branch casts to its own type.
 */
class l_2(val target: Any?, val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            // The mirror screen's back press, handed to the editor with its flag.
            6 -> (target as PhotoEditorFragment).handleBackPress(value as Boolean)
        }
        return Unit
    }
}
