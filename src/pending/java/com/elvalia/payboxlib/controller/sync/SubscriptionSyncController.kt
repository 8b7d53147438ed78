/*
 * Reconciles the device's subscription purchases from the billing client with the backend and the
 * local store. sync() fetches subscription purchases and takes the first one. If the repository
 * already stores that purchase, it gets a status check; otherwise it is verified. An empty
 * purchase list clears the stored subscriptions instead. Both backend paths collect a repository
 * flow and turn its first success or error into a SyncResult, logging through the EventTracker.
 * Billing fetch failures map to BILLING_CLIENT_ERROR and backend errors map to
 * BACKEND_SERVICE_ERROR.
 */
package com.elvalia.payboxlib.controller.sync

import appinfo.AppInfoProvider
import com.android.billingclient.api.Purchase
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionLocalEntity
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionABTest
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionSubDetail
import com.elvalia.payboxlib.api.subs.repository.StatusState
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepository
import com.elvalia.payboxlib.api.subs.repository.SubscriptionStatusRequest
import com.elvalia.payboxlib.api.subs.repository.SubscriptionVerifyRequest2
import com.elvalia.payboxlib.api.subs.repository.SubscriptionVerifyResult
import com.elvalia.payboxlib.client.BillingClientController
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.fetcher.PurchaseFetchResult
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchInfo
import com.elvalia.payboxlib.client.purchase.launcher.toSubscriptionABTest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import logger.EventTracker
import logger.LogEvent
import userinfo.UserInfoProvider

internal class SubscriptionSyncController(
    private val billingClientController: BillingClientController,
    private val subscriptionRepository: SubscriptionRepository,
    private val userInfoProvider: UserInfoProvider,
    private val appInfoProvider: AppInfoProvider,
    private val loggingCallback: EventTracker
) {

    /**
     * Needs only the purchase token and the app package name; no user data goes into a status
     * request.
     */
    suspend fun generateStatusRequest(purchase: Purchase): SubscriptionStatusRequest {
        return SubscriptionStatusRequest(
            purchaseToken = purchase.purchaseToken,
            packageName = appInfoProvider.getPackageName()
        )
    }

    private suspend fun generateVerifyRequest(
        purchase: Purchase,
        subscriptionLaunchInfo: PurchaseLaunchInfo? = null
    ): SubscriptionVerifyRequest2 {
        // subscriptionId comes from products.first(), which throws if the purchase lists no
        // products. sendVerifyRequest passes no launch info, so offerId and every subDetail field
        // are null there, and abTest is built from a null receiver.
        return SubscriptionVerifyRequest2(
            userId = userInfoProvider.getUserId(),
            appVersion = appInfoProvider.getAppVersion(),
            subscriptionId = purchase.products.first(),
            purchaseToken = purchase.purchaseToken,
            offerId = subscriptionLaunchInfo?.offerId,
            subDetail = SubscriptionSubDetail(
                price = subscriptionLaunchInfo?.price,
                trialDays = subscriptionLaunchInfo?.trialDays,
                currency = subscriptionLaunchInfo?.currency,
                name = subscriptionLaunchInfo?.name
            ),
            abTest = subscriptionLaunchInfo.toSubscriptionABTest()
        )
    }

    private suspend fun sendStatusRequest(purchase: Purchase): SyncResult {
        val request = generateStatusRequest(purchase)
        // States that are neither error nor success map to null and are dropped. first() then
        // suspends until the first error or success arrives and stops collecting. If the flow
        // completes without either, first() throws NoSuchElementException.
        return subscriptionRepository.status(request).mapNotNull {
            when (it) {
                is StatusState.StatusError -> {
                    log(LogEvent.LogError("Sync Failed.", it.throwable))
                    SyncResult.Failure(
                        throwable = it.throwable,
                        failReason = SyncFailReason.BACKEND_SERVICE_ERROR
                    )
                }

                is StatusState.StatusSuccess -> {
                    log(LogEvent.LogMessage("Sync Success."))
                    SyncResult.Success(subscriptionLocalEntity = it.entity)
                }

                else -> {
                    null
                }
            }
        }.first()
    }

    private suspend fun sendVerifyRequest(purchase: Purchase): SyncResult {
        val request = generateVerifyRequest(purchase)
        // Same collection rule as the status path, applied to verify results: only VerifyError or
        // VerifySuccess ends the wait.
        return subscriptionRepository.verify(request).mapNotNull {
            when (it) {
                is SubscriptionVerifyResult.VerifyError -> {
                    log(LogEvent.LogError("Sync Failed.", it.throwable))
                    SyncResult.Failure(
                        throwable = it.throwable,
                        failReason = SyncFailReason.BACKEND_SERVICE_ERROR
                    )
                }

                is SubscriptionVerifyResult.VerifySuccess -> {
                    log(LogEvent.LogMessage("Sync Success."))
                    SyncResult.Success(subscriptionLocalEntity = it.entity)
                }

                else -> {
                    null
                }
            }
        }.first()
    }

    suspend fun sync(): SyncResult {
        loggingCallback.track(LogEvent.LogMessage("Sync started."))

        // On a Failure, the return inside this branch exits sync() at once, so the repository is
        // never queried or cleared.
        val subscriptionPurchases = when (val it = billingClientController.purchases(ProductType.SUBSCRIPTION)) {
            is PurchaseFetchResult.Failure -> {
                loggingCallback.track(LogEvent.LogError("Billing product fetch failed.", it.throwable))
                return SyncResult.Failure(
                    throwable = it.throwable,
                    failReason = SyncFailReason.BILLING_CLIENT_ERROR
                )
            }

            is PurchaseFetchResult.Success -> {
                it.purchases
            }
        }

        // Only the first returned purchase is synced; any further subscription purchases are
        // ignored by this call.
        val purchase = subscriptionPurchases.firstOrNull()

        return if (purchase != null) {
            // An already stored purchase only needs a status check; a new one is verified.
            if (subscriptionRepository.isPurchaseStored(purchase)) {
                sendStatusRequest(purchase)
            } else {
                sendVerifyRequest(purchase)
            }
        } else {
            log(LogEvent.LogMessage("Synced Success. Billing purchase list is empty."))
            // The result of clearSubscriptions() is discarded by let. Callers receive a success
            // holding a default-constructed SubscriptionLocalEntity rather than null.
            subscriptionRepository.clearSubscriptions().let {
                SyncResult.Success(subscriptionLocalEntity = SubscriptionLocalEntity())
            }
        }
    }

    private fun log(logEvent: LogEvent) {
        loggingCallback.track(logEvent)
    }
}
