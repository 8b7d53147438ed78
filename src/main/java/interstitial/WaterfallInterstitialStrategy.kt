package interstitial

import com.elvalia.adlib.R

/**
 * Walks the interstitial waterfall units, highest floor first, one step per failed load; a fill
 * starts from the top again.
 */
class WaterfallInterstitialStrategy(
    private val adUnitResIds: IntArray = intArrayOf(R.string.interstitial_waterfall, R.string.bidding_interstitial)
) : InterstitialStrategy {
    private var index = 0

    override fun getAdUnitResId(): Int = adUnitResIds[index]

    override fun onLoadFailed(): Boolean {
        if (index >= adUnitResIds.size - 1) {
            index = 0
            return false
        }
        index++
        return true
    }

    override fun onLoaded() {
        index = 0
    }
}
