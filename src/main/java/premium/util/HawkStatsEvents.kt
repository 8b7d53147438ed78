/*
 * Builds one analytics bundle from the SKU loading tracker's data and logs it through the premium
 * helper singleton.
 */
package premium.util

import androidx.core.os.bundleOf
import com.telriro.premiumhelper.PremiumHelper

/**
 * The premium helper's performance events, sent through its analytics.
 */
object HawkStatsEvents {

    /**
     * Sends how long the offers took to load as "Performance_offers".
     */
    fun reportOffersLoadingSpeed(data: SkuLoadingTracker.SkuLoadingData) {
        // Each duration passes the end time first and the start time second. Booleans and the
        // failed SKU list are turned into strings by the tracker's own helpers.
        val params = bundleOf(
            "offers_loading_time" to data.calculateDuration(data.offersEndLoadTime, data.offersStartLoadTime),
            "offers_cache_hit" to data.booleanToString(data.offersCacheHit),
            "screen_name" to data.screenName,
            "update_offers_cache_time" to data.calculateDuration(data.updateOffersCacheEnd, data.updateOffersCacheStart),
            "failed_skus" to data.listToCsv(data.failedSkuList),
            "cache_prepared" to data.booleanToString(data.cachePrepared)
        )
        // The event name and bundle keys are exactly what analytics receives, so renaming any of
        // them changes the reported data.
        PremiumHelper.getInstance().analytics.logEvent("Performance_offers", params)
    }
}
