/*
 * For example, a fragment added in block during onCreate is added once; after rotation, the
 * restored fragment is kept and no second one is added.
 */
package savedstate

import android.os.Bundle

object SavedStateHelper {

    /**
     * Runs block only on a fresh start (no saved state), so a screen recreated from saved state
     * does not run it again.
     */
    @JvmStatic
    fun runWithSavedState(savedInstanceState: Bundle?, block: () -> Unit) {
        if (savedInstanceState == null) {
            block()
        }
    }
}
