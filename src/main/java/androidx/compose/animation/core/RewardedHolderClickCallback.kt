/*
 * Implements () -> Unit, so one class can serve several clicks; invoke reads kind on each call,
 * and any other kind does nothing.
 */
package androidx.compose.animation.core

import app.premium.PremiumPurchaseHelper
import com.elvalia.imagefxlib.ImageFxFragment

/**
 * One click callback whose behaviour depends on kind; kind fixes the type target is cast to.
 * Kind 2: the effect screen's rewarded button: the rewarded ad is offered for the module; once it
 * is watched the rewarded bar is told to refresh (the module is then unlocked).
 */
class RewardedHolderClickCallback(val target: Any, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            2 -> {
                // For kind 2 the target must be the effect fragment; anything else throws
                // ClassCastException.
                val fragment = target as ImageFxFragment
                // The activity is read once, so the null test and the launch use the same
                // activity.
                val activity = fragment.activity
                // The purchase flow starts only while the fragment has an activity. Otherwise
                // nothing happens.
                if (activity != null) {
                    // "imagefxlib" is passed as the module key. The second lambda runs on success,
                    // and if rewardedViewModel is null at that moment, the safe call makes it do
                    // nothing.
                    PremiumPurchaseHelper.launchPurchase(
                        "imagefxlib",
                        activity,
                        // The failure callback (snapping.f_2, case 2) is in no file: nothing is
                        // shown when no ad can be had.
                        {},
                        { fragment.rewardedViewModel?.notifyDataChanged() }
                    )
                }
            }
        }
    }
}
