package androidx.lifecycle

import com.elvalia.photoeditorlib.main.PhotoEditorAnalytics
import com.elvalia.photoeditorlib.main.PhotoEditorFragment

/**
 * One function object serving several callbacks; b selects the branch and c holds the receiver
 * that branch casts to its own type.
 */
class o0_2(val c: Any?, val b: Int) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        when (b) {
            // The crop screen failed: the error event is sent and it closes without applying.
            2 -> {
                val fragment = c as PhotoEditorFragment
                PhotoEditorAnalytics.trackError(fragment.lastModuleName, fragment.lastModuleRef)
                fragment.closeFragment(false)
            }
        }
    }
}
