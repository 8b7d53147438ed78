/*
 * Turns the purchase repositories into a Boolean stream for one product id. The subscription
 * stream drives it; switchMap drops any in-app lookup still running when a new subscription value
 * arrives.
 */
package app.purchases

import com.elvalia.billinglib.repository.purchased.inapps.InAppPurchasedRepository
import com.elvalia.billinglib.repository.purchased.subscriptions.SubscriptionsPurchasedRepository
import io.reactivex.Observable
import subscriptionproducts.SubscriptionOffer

/**
 * Answers whether the user has paid: any stored subscription unlocks everything; otherwise an
 * in-app product counts only for its own id ("" asks for the subscription alone).
 */
class PurchaseStateProvider(
    private var subscriptions: List<SubscriptionOffer>,
    private val inAppPurchasedRepository: InAppPurchasedRepository,
    private val subscriptionsPurchasedRepository: SubscriptionsPurchasedRepository
) {

    fun setAppSubscriptions(appSubscriptions: List<SubscriptionOffer>) {
        subscriptions = appSubscriptions
    }

    /**
     * Emits again whenever the stored subscriptions change.
     */
    fun isItemPurchased(productId: String): Observable<Boolean> {
        return subscriptionsPurchasedRepository.hasAnySubscription()
            .switchMap { hasSubscription ->
                if (hasSubscription || productId.isEmpty()) {
                    Observable.just(hasSubscription)
                } else {
                    inAppPurchasedRepository.getInAppPurchase(productId).toObservable()
                }
            }
    }
}
