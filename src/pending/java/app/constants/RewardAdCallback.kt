/*
 * Adapts rewarded-ad events to three callbacks: showing reports true, a show failure calls
 * onAdError and then reports false, and an earned reward forwards its possibly null amount.
 */
package app.constants

import app.ads.rewarded.DownloadState
import app.ads.rewarded.RewardedAdListener
import com.telriro.ads.d_2

class RewardAdCallback(
    private val onAdError: () -> Unit,
    private val onResult: (Boolean) -> Unit,
    private val onReward: (Int?) -> Unit
) : RewardedAdListener() {
    override fun onAdShown() {
        onResult(true)
    }

    override fun onAdFailedToShow(adError: d_2) {
        onAdError()
        onResult(false)
    }

    override fun onUserEarnedReward(rewardItem: DownloadState) {
        onReward(rewardItem.amount)
    }
}
