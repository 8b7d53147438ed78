/*
 * Turns a purchase result into a process result and verifies successful in-app purchases through
 * the repository. process maps each PurchaseResult case on the IO dispatcher. Only Success builds
 * a VerifyRequest from the first purchase and then waits for the repository's first usable
 * response.
 */
package com.elvalia.payboxlib.controller.purchase

import com.android.billingclient.api.Purchase
import com.elvalia.payboxlib.PurchaseProcessResult
import com.elvalia.payboxlib.api.inapp.repository.InAppProductRepository
import com.elvalia.payboxlib.api.inapp.repository.VerifyRequest
import com.elvalia.payboxlib.api.inapp.repository.VerifyResponse
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseResult
import userinfo.UserInfoProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull

/**
 * @suppress
 */
class InAppProductPurchaseProcessController(
    private val inAppProductRepository: InAppProductRepository,
    private val userInfoProvider: UserInfoProvider,
) {
    /**
     * Uses only the first product id of the purchase, together with the user id from the provider.
     */
    private suspend fun generateVerifyRequest(purchase: Purchase) = VerifyRequest(
        userId = userInfoProvider.getUserId(),
        packageName = purchase.packageName,
        productId = purchase.products.first(),
        purchaseToken = purchase.purchaseToken
    )

    /**
     * Verify results and local-product responses become process results, and other responses are
     * dropped. first() takes the earliest kept response and throws if the flow ends without one.
     */
    private suspend fun sendVerifyRequest(verifyRequest: VerifyRequest): PurchaseProcessResult =
        inAppProductRepository.verify(verifyRequest).mapNotNull { response ->
            when (response) {
                is VerifyResponse.VerifyResult -> PurchaseProcessResult.Verified(response.result)
                is VerifyResponse.VerifyLocalProduct -> PurchaseProcessResult.Local.Product(response.product)
                else -> null
            }
        }.first()

    suspend fun process(purchaseResult: PurchaseResult): PurchaseProcessResult {
        return withContext(Dispatchers.IO) {
            when (purchaseResult) {
                is PurchaseResult.Success -> {
                    // Expects at least one purchase; an empty list makes first() throw.
                    val purchase = purchaseResult.purchases.first()
                    val verifyRequest = generateVerifyRequest(purchase)
                    sendVerifyRequest(verifyRequest)
                }
                is PurchaseResult.Cancelled -> PurchaseProcessResult.Cancelled()
                is PurchaseResult.Error -> PurchaseProcessResult.Error(Throwable("Billing Purchase Failed: ${purchaseResult.code}"))
                is PurchaseResult.Loading -> PurchaseProcessResult.Loading
                is PurchaseResult.AlreadyOwned -> PurchaseProcessResult.AlreadyOwned
            }
        }
    }
}
