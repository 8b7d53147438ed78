/*
 * Acts as a one-argument callback chosen by b: when b is 7 it opens the premium screen on the
 * fragment in c; all paths return Unit.
 */
package androidx.compose.animation.core

import com.elvalia.photoeditorlib.main.PhotoEditorFragment

class m0_2(val c: Any?, val b: Int) : (Any?) -> Any? {


    override fun invoke(input: Any?): Any? {
        when (b) {
            7 -> {
                val message = input as String
                val companionPhoto = PhotoEditorFragment.Companion
                (c as PhotoEditorFragment).showPremiumScreen()
                return Unit
            }
        }
        return Unit
    }
}
