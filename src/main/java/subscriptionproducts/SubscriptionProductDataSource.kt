/*
 * The data source fixes the product type to subscriptions and the extension does the work: it
 * connects, then turns Play's asynchronous details callback into a cold Observable of one
 * Resource.
 */
package subscriptionproducts

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.elvalia.billinglib.Resource
import com.elvalia.billinglib.client.BillingClientProvider
import com.elvalia.billinglib.datasource.error.PurchaseLoadingError
import io.reactivex.Observable

/**
 * Loads the store details (price, trial, period) of subscription products from Play billing.
 */
class SubscriptionProductDataSource(
    private val billingClientProvider: BillingClientProvider
) {

    fun getSkuDetails(productIds: List<String>): Observable<Resource<List<SkuDetails>>> =
        billingClientProvider.querySkuDetails(productIds, BillingClient.SkuType.SUBS)
}

/**
 * Waits for the billing client to connect, then emits one success resource with the details Play
 * returns for the products of skuType, or an error resource with an empty list, and completes.
 */
fun BillingClientProvider.querySkuDetails(
    productIds: List<String>,
    skuType: String
): Observable<Resource<List<SkuDetails>>> {
    // andThen subscribes to the query only after connect completes; if connecting fails, the query
    // never runs and that error goes to onError.
    return connect().andThen(Observable.create { emitter ->
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(productIds)
            .setType(skuType)
            .build()
        getBillingClient().querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // An OK response with a null list becomes a success with an empty list.
                emitter.onNext(Resource.success(skuDetailsList.orEmpty()))
            } else {
                // The failure travels as a value through onNext, never through onError, and
                // carries the response code in its message.
                emitter.onNext(
                    Resource.error(
                        emptyList(),
                        PurchaseLoadingError("Billing client response code ${billingResult.responseCode}.")
                    )
                )
            }
            emitter.onComplete()
        }
    })
}
