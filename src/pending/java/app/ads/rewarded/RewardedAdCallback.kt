package app.ads.rewarded

/** Base class for loading a rewarded ad callbacks. */
open class RewardedAdCallback : com.telriro.ads.b_2(0L) {
    /** Called when the user earned a reward on the ad. */
    open fun onRewardEarned(rewardItem: RewardItem2) {}
}
