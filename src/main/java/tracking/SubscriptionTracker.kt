/*
 * Both values start null and change only through the setters; productConfig can be cleared with
 * null, while launchType never returns to null once it is set.
 */
package tracking

import com.elvalia.billinguilib.events.SubscriptionLaunchType

/**
 * Remembers where the subscription screen was opened from and for which product, so the purchase
 * screen's events can name them.
 */
object SubscriptionTracker {

    var productConfig: String? = null
        private set

    var launchType: SubscriptionLaunchType? = null
        private set

    fun setProductConfig(productConfig: String?) {
        this.productConfig = productConfig
    }

    fun setLaunchType(launchType: SubscriptionLaunchType) {
        this.launchType = launchType
    }
}
