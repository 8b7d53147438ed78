/*
 * Keeps one shared tracker holding timing and cache data for the current offers load.
 * finishLoading stamps the end time, clears the slot and hands the captured record to the stats
 * reporter, but only when performance events are enabled. Callers must set loadingData before
 * finishing, otherwise nothing is reported.
 */
package premium.util

import java.util.LinkedList

class SkuLoadingTracker : PerformanceEventGate() {

    companion object {
        private var instance: SkuLoadingTracker? = null

        fun getInstance(): SkuLoadingTracker {
            return instance ?: SkuLoadingTracker().also {
                instance = it
            }
        }
    }

    data class SkuLoadingData(
        var offersStartLoadTime: Long = 0,
        var offersEndLoadTime: Long = 0,
        var offersCacheHit: Boolean = false,
        var screenName: String = "",
        val isOneTimeOffer: Boolean = false,
        var updateOffersCacheStart: Long = 0,
        var updateOffersCacheEnd: Long = 0,
        val failedSkuList: LinkedList<String> = LinkedList(),
        var cachePrepared: Boolean = false
    ) : FormatUtils()

    var loadingData: SkuLoadingData? = null

    fun finishLoading() {
        loadingData?.offersEndLoadTime = System.currentTimeMillis()
        loadingData?.let {
            // Because the slot is cleared before reporting, a second finishLoading call reports
            // nothing.
            loadingData = null
            runIfPerformanceEventsEnabled {
                HawkStatsEvents.reportOffersLoadingSpeed(it)
            }
        }
    }
}
