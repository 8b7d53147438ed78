/*
 * Reconciles the device's one-time (in-app) purchases from the billing client with the backend and
 * a local store, and returns a SyncResult. sync() is the entry point. It fetches purchases and
 * then takes one of three paths: it verifies a purchase the repository doesn't know, checks the
 * status of a stored token, or clears local data when neither a purchase nor a token exists. The
 * verify and status paths both read a repository flow, drop emissions that aren't terminal results
 * and take the first one left. Each step is reported to the optional event tracker.
 */
package com.elvalia.payboxlib.controller.sync

import appinfo.AppInfoProvider
import com.android.billingclient.api.Purchase
import com.elvalia.payboxlib.api.inapp.datasource.local.LocalData
import com.elvalia.payboxlib.api.inapp.repository.InAppProductRepository
import com.elvalia.payboxlib.api.inapp.repository.StatusRequest
import com.elvalia.payboxlib.api.inapp.repository.StatusResult
import com.elvalia.payboxlib.api.inapp.repository.VerifyRequest
import com.elvalia.payboxlib.api.inapp.repository.VerifyResponse
import com.elvalia.payboxlib.client.BillingClientController
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.fetcher.PurchaseFetchResult
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import logging.EventTracker
import logging.LogEvent
import userinfo.UserInfoProvider

class InAppProductSyncController(
    val billingClientController: BillingClientController,
    val inAppProductRepository: InAppProductRepository,
    val userInfoProvider: UserInfoProvider,
    val appInfoProvider: AppInfoProvider,
    val eventListener: EventTracker?
) {

    /**
     * Takes the package name and token from the purchase itself, but sends only the first product
     * ID, so a purchase with several products is verified under that one ID.
     */
    private suspend fun generateVerifyRequest(purchase: Purchase) = VerifyRequest(
        userId = userInfoProvider.getUserId(),
        packageName = purchase.packageName,
        productId = purchase.products.first(),
        token = purchase.purchaseToken
    )

    /**
     * Checks the locally stored token with the backend, not a token from a Purchase. The package
     * name and product ID come from AppInfoProvider, so this works even when the device holds no
     * purchase.
     */
    private suspend fun sendStatusRequest(): SyncResult {
        val localProduct = inAppProductRepository.fetchLocalProduct()

        // A null token skips the request and falls to the run block, which clears local data and
        // reports ILLEGAL_STATE_ERROR.
        return localProduct.token?.let {
            // Emissions other than Failure or StatusLocalProduct become null and are filtered out,
            // so first() waits for a terminal result. If the flow completes without one, first()
            // throws NoSuchElementException.
            inAppProductRepository.status(
                StatusRequest(
                    token = it,
                    packageName = appInfoProvider.getPackageName(),
                    productId = appInfoProvider.getAppId()
                )
            ).mapNotNull { statusResult ->
                when (statusResult) {
                    is StatusResult.Failure -> {
                        dispatchEvent(LogEvent.Error("In App Product: Sync failed.", statusResult.exception))
                        SyncResult.Failure(
                            exception = statusResult.exception,
                            reason = SyncFailReason.BACKEND_SERVICE_ERROR
                        )
                    }
                    is StatusResult.StatusLocalProduct -> {
                        dispatchEvent(LogEvent.LogMessage("In App Product: Sync success."))
                        SyncResult.Success(localData = statusResult.localData)
                    }
                    else -> null
                }
            }.first()
        } ?: run {
            inAppProductRepository.clearInAppProduct()
            SyncResult.Failure(
                exception = Exception("checkStatus: Purchase token is empty"),
                reason = SyncFailReason.ILLEGAL_STATE_ERROR
            )
        }
    }

    private suspend fun sendVerifyRequest(purchase: Purchase): SyncResult {
        val verifyRequest = generateVerifyRequest(purchase)

        // VerifyResult is handled as the failure case carrying an exception, and
        // VerifyLocalProduct as success. Any other response is dropped, the same way as in the
        // status path.
        return inAppProductRepository.verify(verifyRequest = verifyRequest)
            .mapNotNull { verifyResponse ->
                when (verifyResponse) {
                    is VerifyResponse.VerifyResult -> {
                        dispatchEvent(LogEvent.Error("In App Product: Sync failed.", verifyResponse.exception))
                        SyncResult.Failure(
                            exception = verifyResponse.exception,
                            reason = SyncFailReason.BACKEND_SERVICE_ERROR
                        )
                    }
                    is VerifyResponse.VerifyLocalProduct -> {
                        dispatchEvent(LogEvent.LogMessage("In App Product: Sync success."))
                        SyncResult.Success(localData = verifyResponse.localData)
                    }
                    else -> null
                }
            }.first()
    }

    suspend fun sync(): SyncResult {
        dispatchEvent(LogEvent.LogMessage("In App Product: Sync Started."))

        val purchaseFetchResult = billingClientController.purchases(ProductType.IN_APP)

        return when (purchaseFetchResult) {
            is PurchaseFetchResult.Failure -> {
                dispatchEvent(LogEvent.Error("In App Product: Sync failed.", purchaseFetchResult.exception))
                SyncResult.Failure(
                    exception = purchaseFetchResult.exception,
                    reason = SyncFailReason.BILLING_CLIENT_ERROR
                )
            }
            is PurchaseFetchResult.Success -> {
                val unconsumedPurchases = purchaseFetchResult.purchases

                // Only the first returned purchase is synced. For example, with two unconsumed
                // purchases, the second is not looked at in this call.
                unconsumedPurchases.firstOrNull()?.let { purchase ->
                    dispatchEvent(LogEvent.LogMessage("In App Product: Syncing, has unconsumed purchase"))

                    // A known purchase gets a status check, and that check uses the stored token
                    // rather than this purchase's token.
                    if (!inAppProductRepository.hasPurchase(purchase)) {
                        dispatchEvent(LogEvent.LogMessage("In App Product: Syncing, verifying.."))
                        sendVerifyRequest(purchase)
                    } else {
                        dispatchEvent(LogEvent.LogMessage("In App Product: Syncing, already verified, checking status."))
                        sendStatusRequest()
                    }
                } ?: run {
                    dispatchEvent(LogEvent.LogMessage("In App Product: Syncing, product list is empty."))
                    // With no purchase on the device, a stored token is still checked with the
                    // backend instead of being discarded.
                    val localProduct = inAppProductRepository.fetchLocalProduct()

                    if (localProduct.token != null) {
                        dispatchEvent(LogEvent.LogMessage("In App Product: Syncing, Checking status with verified token."))
                        sendStatusRequest()
                    } else {
                        // No purchase and no token means nothing is owned, so local data is wiped
                        // and an empty LocalData is returned as success rather than failure.
                        dispatchEvent(LogEvent.LogMessage("In App Product: Sync success, clearing local data."))
                        inAppProductRepository.clearInAppProduct()
                        SyncResult.Success(
                            localData = LocalData()
                        )
                    }
                }
            }
        }
    }

    /**
     * When eventListener is null, every dispatch does nothing and returns null.
     */
    private fun dispatchEvent(event: LogEvent) = eventListener?.track(event)
}
