package interstitial

import com.elvalia.adlib.R

/** One bidding unit; a failed load is not retried. */
class BiddingInterstitialStrategy : InterstitialStrategy {
    override fun getAdUnitResId(): Int = R.string.bidding_interstitial

    override fun onLoadFailed(): Boolean = false

    override fun onLoaded() {
    }
}
