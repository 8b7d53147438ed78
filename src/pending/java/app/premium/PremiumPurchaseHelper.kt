package app.premium

import app.constants.RewardAdCallback
import androidx.fragment.app.FragmentActivity
import com.telriro.premiumhelper.PremiumHelper
import rewardedads.RewardedAdManager

object PremiumPurchaseHelper {

    private val flags = hashMapOf<String, Boolean>()

    fun isFeatureEnabled(flag: String): Boolean {
        // Flags that were never rewarded read as false and live only in memory for this process.
        return flags[flag] ?: false
    }

    fun launchPurchase(
        callerLife: String,
        activity: FragmentActivity,
        onFailed: (Throwable) -> Unit,
        onSuccess: () -> Unit,
    ) {

        // Marks the feature as enabled under callerLife before calling onSuccess, so onSuccess
        // already sees the flag.
        var onRewarded: () -> Unit = {
            flags[callerLife] = true
            onSuccess()
        }

        val callback = RewardAdCallback(
            { onFailed(it) },
            { onFailed(it) },
            { onRewarded() },
        )

        (PremiumHelper.getInstance().F.b as RewardedAdManager).showRewardedAd(activity, callback)
    }
}
