/*
 * Error callback that, for kind 2, tracks an error with the editor fragment's last module name and
 * reference, then closes that fragment with false. The throwable itself is not read, and other
 * kinds ignore it.
 */
package androidx.lifecycle

import com.elvalia.photoeditorlib.main.PhotoEditorAnalytics
import com.elvalia.photoeditorlib.main.PhotoEditorFragment

/**
 * One function object serving several callbacks; kind selects the branch and target holds the receiver
 * that branch casts to its own type.
 */
class o0_2(val target: Any?, val kind: Int) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        when (kind) {
            // The crop screen failed: the error event is sent and it closes without applying.
            2 -> {
                val fragment = target as PhotoEditorFragment
                PhotoEditorAnalytics.trackError(fragment.lastModuleName, fragment.lastModuleRef)
                fragment.closeFragment(false)
            }
        }
    }
}
