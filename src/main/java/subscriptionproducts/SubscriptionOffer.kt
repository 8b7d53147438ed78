/*
 * The companion builds the four known offers, each pairing a fixed product id with its period.
 */
package subscriptionproducts

import com.elvalia.billinglib.datasource.products.subscriptions.SubscriptionType

/**
 * One subscription the app sells: its Play product id (read as [sku] by the purchase screen) and
 * its billing period.
 */
data class SubscriptionOffer(
    val productId: String,
    val type: SubscriptionType
) {
    /**
     * Computed on each read, so it always equals productId and plays no part in equals, hashCode
     * or copy.
     */
    val sku: String
        get() = productId

    companion object {
        fun weekly() = SubscriptionOffer("weekly", SubscriptionType.WEEKLY)

        fun monthly() = SubscriptionOffer("monthly", SubscriptionType.MONTHLY)

        fun sixMonthly() = SubscriptionOffer("sixmonthly", SubscriptionType.SIX_MONTHLY)

        fun yearly() = SubscriptionOffer("yearly", SubscriptionType.YEARLY)
    }
}
