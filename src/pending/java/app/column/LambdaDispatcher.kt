package app.column

import com.elvalia.photoeditorlib.main.PhotoEditorAnalytics
import com.elvalia.photoeditorlib.main.PhotoEditorFragment

/**
 * Single-argument callback whose body is chosen by [kind]; each body works on the captured [target].
 */
class LambdaDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {

    /**
     * Each branch casts both target and p to fixed types, so the kind passed at construction must
     * match the captured target and the argument the caller supplies; a mismatch throws
     * ClassCastException on first call.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        when (kind) {
            9 -> {
                p as Throwable?
                val fragment = target as PhotoEditorFragment
                PhotoEditorAnalytics.trackError(fragment.lastModuleName, fragment.lastModuleRef)
                fragment.closeFragment(false)
                return Unit
            }
        }
        return Unit
    }
}
