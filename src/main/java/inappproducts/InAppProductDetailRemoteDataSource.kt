package inappproducts

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.elvalia.billinglib.Resource
import com.elvalia.billinglib.client.BillingClientProvider
import io.reactivex.Observable
import subscriptionproducts.querySkuDetails

/**
 * Loads the store details (price, trial, period) of in-app products from Play billing.
 */
class InAppProductDetailRemoteDataSource(
    private val billingClientProvider: BillingClientProvider
) {

    fun getSkuDetails(productIds: List<String>): Observable<Resource<List<SkuDetails>>> =
        billingClientProvider.querySkuDetails(productIds, BillingClient.SkuType.INAPP)
}
