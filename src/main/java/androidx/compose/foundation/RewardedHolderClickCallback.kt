/*
 * Implements () -> Unit, so one class can serve several rewarded bars; invoke reads kind on each
 * call, and other kinds do nothing.
 */
package androidx.compose.foundation

import android.widget.Toast
import app.premium.PremiumPurchaseHelper
import com.elvalia.doubleexposurelib.R
import com.elvalia.doubleexposurelib.ui.DoubleExposureFragment

/**
 * No-argument callback shared by the screens' rewarded bars; [kind] selects the screen (in no file;
 * written from DoubleExposureFragment, kind 4, and ImageFxFragment, kind 2, which hand it to the rewarded
 * holder). Kind 4 runs the rewarded ad for "syvavex", as the other screens' rewarded holders do
 * (k0_2 case 2, MultiCaseAction case 2): a failure shows the error, an earned reward is reported to
 * the rewarded bar's view model.
 */
class RewardedHolderClickCallback(@JvmField val c: Any, @JvmField val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            4 -> {
                // The cast comes first, so a wrong target throws ClassCastException before the
                // activity is checked.
                val fragment = c as DoubleExposureFragment
                // A detached fragment has no activity; the click then returns with no purchase and
                // no toast.
                val activity = fragment.activity ?: return
                // Both lambdas capture this activity and fragment, so the error toast and the
                // reward go to the screen that was clicked.
                PremiumPurchaseHelper.launchPurchase(
                    "syvavex",
                    activity,
                    { Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show() },
                    { fragment.rewardedViewModel.onRewardEarned() }
                )
            }
        }
    }
}
