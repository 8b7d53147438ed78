/*
 * Both public methods take the token from their item and call acknowledge, which wraps the billing
 * client's callback in a Completable. Nothing is sent until subscription, and each subscription
 * sends a new request through the client the provider returns at that moment.
 */
package acknowledgeremote

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.elvalia.billinglib.client.BillingClientProvider
import com.elvalia.billinglib.datasource.error.PurchaseLoadingError
import com.elvalia.billinglib.datasource.purchased.inapps.local.PurchasedItem
import io.reactivex.Completable
import subscription.SubscriptionPurchasedItem

/**
 * Acknowledges purchases with Play billing (an unacknowledged purchase is refunded by Play after
 * three days). Each Completable completes when Play answers OK and fails otherwise.
 */
class AcknowledgeRemoteDataSource(
    private val billingClientProvider: BillingClientProvider
) {

    fun acknowledgeInAppPurchase(purchasedItem: PurchasedItem): Completable {
        // In-app and subscription items differ only in type; both reach the same acknowledge call
        // through their token.
        return acknowledge(purchasedItem.purchasedToken)
    }

    fun acknowledgeSubscriptionPurchase(purchasedItem: SubscriptionPurchasedItem): Completable {
        return acknowledge(purchasedItem.purchasedToken)
    }

    private fun acknowledge(purchaseToken: String): Completable {
        return Completable.create { emitter ->
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()
            billingClientProvider.getBillingClient().acknowledgePurchase(params) { billingResult ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    emitter.onComplete()
                } else {
                    // tryOnError is used rather than onError, so an answer that arrives after the
                    // subscriber disposed is dropped instead of reaching RxJava's global error
                    // handler; a code of 7, for example, fails with "Billing client response code
                    // 7."
                    emitter.tryOnError(
                        PurchaseLoadingError("Billing client response code ${billingResult.responseCode}.")
                    )
                }
            }
        }
    }
}
