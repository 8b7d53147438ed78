/*
 * One BillingClient, built with this object as its purchase listener and with pending one-time
 * purchases enabled, serves three paths. loadOffer connects on demand and asks Play for one
 * subscription's details. purchase starts the billing flow and waits on a one-slot channel that
 * onPurchasesUpdated fills. refreshPurchases reads subscriptions, then in-app purchases, and
 * stores the first paid token in Preferences, or clears it.
 */
package com.telriro.premiumhelper.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.telriro.premiumhelper.Preferences
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Keeps the stored premium state in step with the purchases that Play billing reports: a
 * purchased product makes the user premium, an answer with none clears it. When billing can't be
 * reached the stored state stays as it was. It also loads the premium screens' offers (their Play
 * product details) and runs their purchases.
 */
class Billing(context: Context, private val preferences: Preferences) : PurchasesUpdatedListener {

    private val client: BillingClient = BillingClient.newBuilder(context.applicationContext)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    /** The purchase flow under way: Play's answer to it goes here. */
    private var purchaseAnswers: Channel<PurchaseResult>? = null

    /** Play's details of the subscription [sku]: a subscription offer, or an error offer. */
    suspend fun loadOffer(sku: String): Result<Offer> {
        // Any connect result other than OK, including SERVICE_DISCONNECTED, becomes a failure
        // Result rather than an Error offer.
        val connected = connect()
        if (connected.responseCode != BillingClient.BillingResponseCode.OK) {
            return Result.failure(IllegalStateException("Billing unavailable: ${connected.responseCode}"))
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(
            listOf(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(sku)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )
        ).build()
        // A non-OK query answer becomes an empty list. Play errors and unknown products therefore
        // both end as Offer.Error inside a success Result.
        val details = suspendCancellableCoroutine<List<ProductDetails>> { continuation ->
            client.queryProductDetailsAsync(params) { result, list ->
                continuation.resume(if (result.responseCode == BillingClient.BillingResponseCode.OK) list else emptyList())
            }
        }
        return Result.success(details.firstOrNull()?.let { Offer.Subscription(sku, it) } ?: Offer.Error(sku))
    }

    /** Starts Play's purchase flow for a subscription offer and gives its one answer. */
    fun purchase(activity: Activity, offer: Offer): Flow<PurchaseResult> = flow {
        // Only Subscription offers can be bought; Default and Error have no details and get the
        // ITEM_UNAVAILABLE answer.
        val details = (offer as? Offer.Subscription)?.productDetails
        // The product's first subscription offer is used; a product with none also gets
        // ITEM_UNAVAILABLE.
        val offerToken = details?.subscriptionOfferDetails?.firstOrNull()?.offerToken
        if (details == null || offerToken == null) {
            emit(PurchaseResult(error(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, "No Play offer for ${offer.sku}"), null))
            return@flow
        }
        // With capacity 1, onPurchasesUpdated's trySend succeeds even if this flow has not yet
        // reached receive.
        val answers = Channel<PurchaseResult>(1).also { purchaseAnswers = it }
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(
            listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).setOfferToken(offerToken).build())
        ).build()
        val started = client.launchBillingFlow(activity, params)
        if (started.responseCode != BillingClient.BillingResponseCode.OK) {
            // A failed launch clears the waiting channel and emits the launch result itself, with
            // no purchases.
            purchaseAnswers = null
            emit(PurchaseResult(started, null))
            return@flow
        }
        // Suspends until onPurchasesUpdated sends to this channel; the collector then gets that
        // single answer.
        emit(answers.receive())
    }

    private fun error(code: Int, message: String) =
        BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build()

    private suspend fun connect(): BillingResult {
        if (client.isReady) {
            return error(BillingClient.BillingResponseCode.OK, "")
        }
        return suspendCancellableCoroutine { continuation ->
            client.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    // isActive stops a second resume, because setup can finish and the service can
                    // later disconnect through the same listener.
                    if (continuation.isActive) continuation.resume(result)
                }

                override fun onBillingServiceDisconnected() {
                    if (continuation.isActive) {
                        continuation.resume(error(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "Disconnected"))
                    }
                }
            })
        }
    }

    /**
     * Returns nothing; the outcome lands in Preferences only after both queries answer.
     */
    fun refreshPurchases() {
        if (client.isReady) {
            queryPurchases()
            return
        }
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // A failed setup changes nothing, and nothing retries here.
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    queryPurchases()
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    private fun queryPurchases() {
        val found = ArrayList<Purchase>()
        // In-app purchases are asked for only after subscriptions answer OK. If either query
        // fails, the state is left unchanged, so a partial list never clears premium.
        client.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        ) { subsResult, subs ->
            if (subsResult.responseCode != BillingClient.BillingResponseCode.OK) return@queryPurchasesAsync
            found.addAll(subs)
            client.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
            ) { inAppResult, inApps ->
                if (inAppResult.responseCode != BillingClient.BillingResponseCode.OK) return@queryPurchasesAsync
                found.addAll(inApps)
                updatePremium(found)
            }
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        // Only a successful update with a list changes premium. A cancel or an error leaves it as
        // it was, but is still passed to the waiting flow.
        if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            updatePremium(purchases)
        }
        // Purchases are wrapped with null product details; when no flow waits the channel is null
        // and nothing is sent.
        purchaseAnswers?.trySend(PurchaseResult(result, purchases?.map { ActivePurchase(it, null) }))
        purchaseAnswers = null
    }

    private fun updatePremium(purchases: List<Purchase>) {
        // The first purchase in PURCHASED state wins. For example, [PENDING, PURCHASED] stores the
        // second token, while an empty list or only PENDING stores null and clears premium.
        val paid = purchases.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        preferences.setActivePurchase(paid?.purchaseToken)
    }
}
