/*
 * Keeps a process-wide reward flag per module name and shows a rewarded interstitial, setting the
 * flag and calling onRewardEarned when the reward callback fires.
 */
package com.elvalia.rewardedandplusuilib.ad

import android.app.Activity

import com.elvalia.adlib.AdManager

object RewardManager {
    private val rewardStates = HashMap<String, Boolean>()

    /**
     * A name absent from the map yields false.
     */
    fun isRewarded(moduleName: String) = rewardStates[moduleName] ?: false

    fun resetReward(moduleName: String) {
        rewardStates[moduleName] = false
    }

    fun showRewardInter(moduleName: String, activity: Activity, onAdShowed: (Boolean) -> Unit, onRewardEarned: () -> Unit) {
        // Nullable so the last callback can drop it after its first call.
        var rewardResultPositive: ((rewardAmount: Int) -> Unit)? = {
            rewardStates[moduleName] = true
            onRewardEarned()
        }
        AdManager.showRewardedInterstitial(
            activity,
            {},
            { onAdShowed(false) },
            { showed -> onAdShowed(showed) },
            {
                // The reward is delivered at most once per show.
                rewardResultPositive?.invoke(it)
                rewardResultPositive = null
            }
        )
    }
}
