/*
 * Adapter handed to the provider's showAd that routes each event first into RewardedAdManager2.
 * After that, b(), c(error) and onRewardEarned also reach the caller's RewardAdCallback.
 */
package app.ads.rewarded

import androidx.fragment.app.FragmentActivity
import app.constants.RewardAdCallback
import com.telriro.ads.AdType

internal class PremiumRewardedAdCallback(
    val manager: RewardedAdManager2,
    val callback: RewardAdCallback,
    val activity: FragmentActivity
) :
    RewardedAdCallback() {
    override fun a() {
        manager.i()
    }

    override fun b() {
        manager.j()
        callback.b()
    }

    override fun c(error: com.telriro.ads.d_2) {
        manager.l(activity, error)
        callback.c(error)
    }

    override fun d() {
        s40.a_2.a.a("${manager.f()} onImpression")
    }

    override fun e() {
        manager.n()
    }

    override fun onRewardEarned(rewardItem: RewardItem2) {
        s40.a_2.a.f("${manager.logTag} onRewardGranted: $rewardItem")
        val adType = AdType.REWARDED
        val analytics = manager.d
        val typeName = adType.name.lowercase()
        // Runs before the caller is told of the reward. With AdType.REWARDED, typeName is
        // "rewarded", so analytics.a.d receives "Ad_rewarded", the name
        // "occurrence_rewarded_rewarded", true and the map type=rewarded.
        analytics.a.d(
            "Ad_rewarded",
            listOf("occurrence_${typeName}_rewarded"),
            true,
            buildMap {
                put("type", typeName)
            }
        )
        callback.onRewardEarned(rewardItem)
    }
}
