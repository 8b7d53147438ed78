/*
 * Asks the billing client for the purchases it holds of one product type. The outcome is wrapped
 * in a PurchaseFetchResult: the purchase list when the response code is OK, otherwise a failure
 * that carries that code.
 */
package com.elvalia.payboxlib.client.purchase.fetcher

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.product.ProductTypeMapper

/**
 * @suppress
 */

class ClientPurchaseFetcher(
    private val billingClient: BillingClient,
) {

    suspend fun fetchPurchases(
        productType: ProductType
    ): PurchaseFetchResult {

        // The library's own product type is mapped to the billing library's product type before
        // the query is built.
        val queryParams = QueryPurchasesParams
            .newBuilder()
            .setProductType(ProductTypeMapper.toBillingType(productType))
            .build()

        val resultPurchases = billingClient.queryPurchasesAsync(queryParams)

        return if (resultPurchases.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            PurchaseFetchResult.Success(resultPurchases.purchasesList)
        } else {
            PurchaseFetchResult.Failure(Throwable("Can not fetch purchases: ${resultPurchases.billingResult.responseCode}"))
        }
    }


}
