/*
 * Implements () -> Unit, so one class can serve several callbacks; other kinds do nothing.
 */
package androidx.compose.foundation

import com.elvalia.doubleexposurelib.ui.DoubleExposureFragment
import net.elvalia.marketlibrary.ui.UpgradeActivity

/**
 * No-argument callback shared by several screens; [kind] selects the handler (in no file; written
 * from DoubleExposureFragment, which hands kind 4 to the rewarded bar's pro holder). Kind 4: the pro
 * holder opens the upgrade (subscription) screen for the double exposure.
 */
class NullaryCallbackDispatcher(@JvmField val c: Any, @JvmField val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            4 -> {
                // The cast runs first, so a wrong target throws even when the fragment is
                // detached; with no activity, the click is ignored.
                val activity = (c as DoubleExposureFragment).activity ?: return
                // "syvavex" and 0 go to the upgrade screen as given.
                UpgradeActivity.startActivity(activity, "syvavex", 0)
            }
        }
    }
}
