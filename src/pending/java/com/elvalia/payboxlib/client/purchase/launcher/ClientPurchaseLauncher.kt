/*
 * Launches a billing purchase flow and turns its asynchronous outcome into a suspending return
 * value. The launcher is itself the PurchasesUpdatedListener, so the billing client reports
 * results through onPurchasesUpdated. That method maps the response code to a
 * PurchaseLaunchResult, and postState writes the matching PurchaseResult into a shared state flow.
 * startPurchase resets that flow to Loading, launches the billing flow and waits for the first
 * value that is not Loading. Messages and errors are reported to the EventTracker.
 */
package com.elvalia.payboxlib.client.purchase.launcher

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.product.ProductVariant
import productdetails.ProductDetailsUtils
import logging.EventTracker
import logging.LogEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

/**
 * @suppress
 */
class ClientPurchaseLauncher(private val loggingCallback: EventTracker) : PurchasesUpdatedListener {

    /**
     * Holds the latest outcome; Loading means no result has yet arrived for the current purchase.
     */
    private val state: MutableStateFlow<PurchaseResult> = MutableStateFlow(PurchaseResult.Loading())

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Order matters here: an OK code with a null purchase list matches no earlier branch, so
        // it lands in the error branch with code OK. Already-owned results are not logged.
        val purchaseLaunchResult = when {
            billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null -> {
                log(LogEvent.LogMessage("Purchase success."))
                PurchaseLaunchResult.Success(purchases)
            }
            billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> {
                log(LogEvent.LogMessage("Purchase cancelled."))
                PurchaseLaunchResult.Cancelled()
            }
            billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                PurchaseLaunchResult.AlreadyOwned()
            }
            else -> {
                log(
                    LogEvent.LogError(
                        "Purchase error.", Throwable(billingResult.responseCode.toString())
                    )
                )
                PurchaseLaunchResult.Error(billingResult.responseCode)
            }
        }

        postState(purchaseLaunchResult)
    }

    private fun postState(result: PurchaseLaunchResult) {
        when (result) {
            is PurchaseLaunchResult.Cancelled -> state.value = PurchaseResult.Cancelled()
            is PurchaseLaunchResult.Error -> state.value = PurchaseResult.Error(
                responseCode = result.code
            )
            is PurchaseLaunchResult.Success -> state.value = PurchaseResult.Success(
                purchases = result.purchases
            )
            is PurchaseLaunchResult.AlreadyOwned -> state.value = PurchaseResult.AlreadyOwned()
        }
    }

    suspend fun startPurchase(
        billingClient: BillingClient, activity: Activity, purchaseRequest: PurchaseRequest
    ): PurchaseResult {
        log(LogEvent.LogMessage("Purchase started"))
        // Resetting to Loading before the launch keeps first() from returning the previous
        // purchase's result at once.
        state.value = PurchaseResult.Loading()
        billingClient.launchBillingFlow(activity, buildFlowParams(purchaseRequest))
        // Suspends until onPurchasesUpdated posts a non-Loading value. If the listener is never
        // called, this stays suspended unless the caller's coroutine is cancelled.
        return state.first { it !is PurchaseResult.Loading }
    }

    /**
     * Products based on product details go through a params list with exactly one entry. Legacy
     * products set their SkuDetails directly.
     */
    private fun buildFlowParams(purchase: PurchaseRequest): BillingFlowParams = when (purchase.product.variant) {
        is ProductVariant.Details -> {
            val productParams = buildProductDetailsParams(purchase.product.variant)
            BillingFlowParams
                .newBuilder()
                .setProductDetailsParamsList(listOf(productParams))
                .build()
        }
        is ProductVariant.Legacy -> {
            BillingFlowParams
                .newBuilder()
                .setSkuDetails(purchase.product.variant.skuDetails)
                .build()
        }
    }

    /**
     * Subscriptions also need an offer token from ProductDetailsUtils, and an empty token is
     * passed when none is found. In-app products need only the details.
     */
    private fun buildProductDetailsParams(variant: ProductVariant.Details) =
        when (ProductDetailsUtils.getProductType(variant.productDetails)) {
            ProductType.IN_APP ->
                ProductDetailsParams
                    .newBuilder()
                    .setProductDetails(variant.productDetails)
                    .build()
            ProductType.SUBSCRIPTION -> {
                val offerToken = ProductDetailsUtils.getOfferToken(variant.productDetails)
                ProductDetailsParams
                    .newBuilder()
                    .setProductDetails(variant.productDetails)
                    .setOfferToken(offerToken ?: "")
                    .build()
            }
        }

    private fun log(event: LogEvent) {
        loggingCallback.track(event)
    }
}
