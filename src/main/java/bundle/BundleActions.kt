/*
 * Runs one-time setup only when the saved-state bundle is null, so recreation skips it.
 */
package bundle

import android.os.Bundle

/** Runs a screen's first-creation work: the block runs only when there is no saved state. */
object BundleActions {

    fun runWithBundle(savedInstanceState: Bundle?, block: () -> Unit) {
        if (savedInstanceState == null) {
            block()
        }
    }
}
