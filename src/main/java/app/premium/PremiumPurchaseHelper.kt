/*
 * Unlocks a named flag through a rewarded ad: launchPurchase hands AdManager the activity, a
 * show-failure callback and a reward listener. Once the reward is earned, it stores true under
 * callerLife and calls onSuccess. A failure to show goes to onFailed as an IllegalStateException,
 * and isFeatureEnabled answers false for any key never stored.
 */
package app.premium

import androidx.fragment.app.FragmentActivity
import com.elvalia.adlib.AdManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener

object PremiumPurchaseHelper {

    internal val flags = hashMapOf<String, Boolean>()

    fun isFeatureEnabled(flag: String): Boolean {
        return flags[flag] ?: false
    }

    fun launchPurchase(
        callerLife: String,
        activity: FragmentActivity,
        onFailed: (Throwable) -> Unit,
        onSuccess: () -> Unit,
    ) {

        var onRewarded: () -> Unit = {
            flags[callerLife] = true
            onSuccess()
        }

        val callback = object : FullScreenContentCallback() {
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                onFailed(IllegalStateException(adError.message))
            }
        }

        AdManager.showRewardedAd(activity, callback, OnUserEarnedRewardListener { onRewarded() })
    }
}
