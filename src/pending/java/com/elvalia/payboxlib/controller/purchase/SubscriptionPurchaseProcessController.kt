/*
 * Converts the outcome of a billing purchase flow into a PurchaseProcessResult. Error, canceled,
 * pending and unknown outcomes map straight to their matching results. A successful purchase is
 * verified instead: a request is built from its first purchase and the launch info, sent through
 * the repository, and the first verify error or success becomes the result.
 */
package com.elvalia.payboxlib.controller.purchase

import com.android.billingclient.api.Purchase
import com.elvalia.payboxlib.PurchaseProcessResult
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionABTest
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionSubDetail
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepository
import com.elvalia.payboxlib.api.subs.repository.SubscriptionVerifyRequest2
import com.elvalia.payboxlib.api.subs.repository.SubscriptionVerifyResult
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchInfo
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchMapper
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseRequest
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import userinfo.UserInfoProvider

/**
 * The user id provider is queried on every verification, so the current user at verify time is the
 * one sent.
 */
class SubscriptionPurchaseProcessController(
    private val subscriptionRepository: SubscriptionRepository,
    private val userInfoContractor: UserInfoProvider
) {

    private suspend fun generateVerifyRequest(
        purchase: Purchase,
        info: PurchaseLaunchInfo?
    ): SubscriptionVerifyRequest2 {
        val userId = userInfoContractor.getUserId()
        val packageName = purchase.packageName
        // Only the first product id is sent; purchase.products.first() throws
        // NoSuchElementException if the list is empty.
        val subscriptionID = purchase.products.first()

        val purchaseToken = purchase.purchaseToken

        // When info is null, source and every sub-detail field are null, and the same null info is
        // passed to the A/B test mapper.
        return SubscriptionVerifyRequest2(
            userId,
            packageName,
            subscriptionID,
            purchaseToken,
            info?.source,
            subDetail = SubscriptionSubDetail(
                info?.title,
                info?.duration,
                info?.period,
                info?.price
            ),
            abTest = PurchaseLaunchMapper.toAbTest(info)
        )
    }

    /**
     * The verify flow is not suspended on beyond its first error or success result.
     */
    private suspend fun sendVerifyRequest(verifyRequest: SubscriptionVerifyRequest2) =
        subscriptionRepository.verify(verifyRequest).mapNotNull {
            when (it) {
                is SubscriptionVerifyResult.VerifyError -> {
                    PurchaseProcessResult.Error.VerifyFailed(it.data)
                }
                is SubscriptionVerifyResult.VerifySuccess -> {
                    PurchaseProcessResult.Success(it.data)
                }
                else -> {
                    null
                }
            }
        }.first()

    suspend fun process(
        request: PurchaseRequest,
        purchaseResult: PurchaseResult
    ): PurchaseProcessResult = withContext(Dispatchers.IO) {
        when (purchaseResult) {
            is PurchaseResult.Error -> {
                PurchaseProcessResult.Failed(Throwable("Billing Purchase Failed: ${purchaseResult.message}"))
            }
            is PurchaseResult.Success -> {
                // Only the first purchase is verified; any others in the list are ignored, and an
                // empty list throws.
                val verifyRequest =
                    generateVerifyRequest(purchaseResult.purchases.first(), request.info)
                sendVerifyRequest(verifyRequest)
            }
            is PurchaseResult.Canceled -> {
                PurchaseProcessResult.Canceled()
            }
            is PurchaseResult.Pending -> {
                PurchaseProcessResult.Pending
            }
            is PurchaseResult.Unknown -> {
                PurchaseProcessResult.Unknown
            }
        }
    }
}
