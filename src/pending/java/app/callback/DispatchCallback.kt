package app.callback

import com.elvalia.photoeditorlib.main.PhotoEditorFragment

// Single-argument callback shared by several screens; fileIndex selects the target's handler.
class DispatchCallback(
    val target: Any,
    val fileIndex: Int
) : (Any?) -> Any? {

    /**
     * Dispatches on fileIndex; each branch casts target and p1 to the types that index expects, so
     * a mismatched pairing throws ClassCastException at the first cast.
     */
    override fun invoke(p1: Any?): Any? {
        when (fileIndex) {
            7 -> {
                p1 as String

                (target as PhotoEditorFragment).showPremiumScreen()
                Unit
            }
        }
        return Unit
    }
}
