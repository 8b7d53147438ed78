package app.lambdas

import com.elvalia.photoeditorlib.main.PhotoEditorFragment

/**
 * One function object shared by several call sites; [branch] picks the body that runs on [target].
 */
class BranchingLambda(
    val target: Any,
    val branch: Int
) : (Any?) -> Any? {
    /**
     * Each branch casts target and p0 to the types its own call site passes, so pairing a branch
     * with another target or value type throws ClassCastException.
     */
    override fun invoke(p0: Any?): Any? {
        when (branch) {
            5 -> {
                (target as PhotoEditorFragment).handleBackPress(p0 as Boolean)
                return Unit
            }
        }
        return Unit
    }
}
