/*
 * Loads product details from one of two sources. The older source is used when the billing client
 * reports the product-details feature as not supported; otherwise the newer source is used. An
 * Error from the newer source whose billing result is still OK is fetched again through the older
 * source. Other errors and all successes are returned unchanged. The readiness flag is only
 * logged.
 */
package com.elvalia.payboxlib.client.product

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.FeatureType
import logging.EventTracker
import logging.LogEvent

internal class ClientProductFetcher(
    private val clientProductOldApiFetcher: ProductDetailsCache,
    private val clientProductNewApiFetcher: ProductDetailsSource,
    private val billingClient: BillingClient,
    private val loggingCallback: EventTracker
) {

    suspend fun getProducts(productList: List<ProductQuery>): ProductFetchResult {

        log(LogEvent.LogMessage("Product list is fetching : ${productList.joinToString { it.productId() }}"))

        val isFeatureSupported = billingClient.isFeatureSupported(FeatureType.PRODUCT_DETAILS)

        val isReady = billingClient.isReady

        log(LogEvent.LogMessage("isFeatureSupported: $isFeatureSupported , isReady: $isReady"))

        // Only FEATURE_NOT_SUPPORTED selects the old source; any other code, including other
        // failures, goes on to the new source.
        if (isFeatureSupported.responseCode == BillingResponseCode.FEATURE_NOT_SUPPORTED) {
            log(LogEvent.LogMessage("New billing is not supported. Old methods will be called."))
            return clientProductOldApiFetcher.fetchProducts(productList)
        }

        val result = clientProductNewApiFetcher.fetchProducts(productList)

        // An error result carrying an OK response falls back to the old API
        return when (result) {
            is ProductFetchResult.Error -> if (result.billingResult.responseCode == BillingResponseCode.OK) {
                log(LogEvent.LogMessage("New API return empty product list with OK response. Trying old API instead."))
                clientProductOldApiFetcher.fetchProducts(productList)
            } else {
                // An error with a non-OK response code goes back to the caller without a fallback.
                result
            }

            is ProductFetchResult.Success -> result
        }
    }

    private fun log(event: LogEvent) {
        loggingCallback.track(event)
    }
}
