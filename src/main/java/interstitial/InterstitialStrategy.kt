package interstitial

/**
 * How the interstitial picks its ad unit (a string resource) and whether a failed load tries again
 * with the next unit.
 */
interface InterstitialStrategy {
    fun getAdUnitResId(): Int

    /** Called after a failed load; true when another unit is to be tried at once. */
    fun onLoadFailed(): Boolean

    fun onLoaded()
}
