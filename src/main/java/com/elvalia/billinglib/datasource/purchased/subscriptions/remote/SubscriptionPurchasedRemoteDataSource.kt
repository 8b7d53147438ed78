/*
 * Bridges the Play Billing client to RxJava streams for subscription purchases. On construction it
 * registers itself as the purchase-update listener. purchase() opens a fresh per-flow subject,
 * remembers the SKU and launches the billing flow. onPurchasesUpdated then sends the result both
 * to the shared BehaviorSubject of owned purchases and to that per-flow subject. Purchase queries
 * push a loading state, then one success or error, into the shared subject, and
 * fetchSubscriptionPurchases relays it on the main thread.
 */
package com.elvalia.billinglib.datasource.purchased.subscriptions.remote

import android.app.Activity
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.elvalia.billinglib.PurchaseInfo
import com.elvalia.billinglib.PurchaseResult
import com.elvalia.billinglib.Resource
import com.elvalia.billinglib.Status
import com.elvalia.billinglib.client.BillingClientProvider
import com.elvalia.billinglib.datasource.error.ClientNotReadyError
import com.elvalia.billinglib.datasource.error.PurchaseLoadingError
import subscriptionproducts.SubscriptionProductDataSource
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.BehaviorSubject

class SubscriptionPurchasedRemoteDataSource(
    private val billingClientProvider: BillingClientProvider,
    private val subscriptionProductDetailRemoteDataSource: SubscriptionProductDataSource
) : PurchasesUpdatedListener {

    /**
     * Holds the latest purchase-list state; as a BehaviorSubject it hands its most recent value to
     * each new subscriber at once.
     */
    private val purchasesSubject = BehaviorSubject.create<Resource<List<Purchase>>>()
    private val compositeDisposable = CompositeDisposable()

    /**
     * SKU of the flow started by the latest purchase() call; handleBillingResult matches purchases
     * against it by their first SKU.
     */
    private var purchaseSkuId: String? = null

    init {
        billingClientProvider.addPurchaseUpdatedListener(this)
    }

    private var disposable: Disposable? = null
    /**
     * Null until purchase() first runs, so the ?. calls emit nothing for updates that arrive
     * before then.
     */
    private var purchaseSubject: PublishSubject<Resource<PurchaseInfo>>? = null

    /**
     * The list from the update is published only when non-empty; a full query follows to refresh
     * the list, then the per-flow subject is resolved.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            BillingResponseCode.OK,
            BillingResponseCode.ITEM_ALREADY_OWNED -> {
                if (!purchases.isNullOrEmpty()) {
                    purchasesSubject.onNext(Resource.success(purchases))
                }
                // The query's outcome reaches observers through purchasesSubject, not through this
                // Completable, so nothing is done with its completion.
                createQueryPurchasesCompletable()
                    .subscribe()
                handleBillingResult(billingResult, purchases)
            }
            else -> {
                // USER_CANCELED and every other non-OK, non-owned code end here: the flow subject
                // gets a loading CANCELLED state and is left open.
                purchaseSubject?.onNext(
                    Resource.loading(
                        PurchaseInfo(
                            purchase = null,
                            purchaseResult = PurchaseResult.CANCELLED
                        )
                    )
                )
            }
        }
    }

    /**
     * Each subscriber's inner subscription to purchasesSubject is added to compositeDisposable,
     * with values delivered on the main thread.
     */
    fun fetchSubscriptionPurchases(): Observable<Resource<List<Purchase>>> {
        return Observable
            .create<Resource<List<Purchase>>> { emitter ->
                compositeDisposable.add(
                    purchasesSubject
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe {
                            emitter.onNext(it)
                        }
                )
            }
    }

    private fun handleBillingResult(
        billingResult: BillingResult?,
        list: MutableList<Purchase>?
    ) {
        when (billingResult?.responseCode) {
            BillingResponseCode.USER_CANCELED -> {
                purchaseSubject?.onNext(
                    Resource.error(
                        PurchaseInfo(
                            purchase = null,
                            purchaseResult = PurchaseResult.CANCELLED,
                        ),
                        IllegalStateException("User cancelled")
                    )
                )
                purchaseSubject?.onComplete()
            }
            BillingResponseCode.OK -> {
                // If no purchase's first SKU matches, nothing is emitted and the flow subject
                // stays open.
                val purchase = list?.find { it.skus.first() == purchaseSkuId }
                if (purchase != null) {
                    purchaseSubject?.onNext(
                        Resource.success(
                            PurchaseInfo(
                                purchase,
                                PurchaseResult.PURCHASED
                            )
                        )
                    )
                    purchaseSubject?.onComplete()
                }
            }
            // The attached purchase is null when the list is null or no first SKU matches
            // purchaseSkuId.
            BillingResponseCode.ITEM_ALREADY_OWNED -> {
                purchaseSubject?.onNext(
                    Resource.error(
                        PurchaseInfo(
                            purchase = list?.find { it.skus.first() == purchaseSkuId },
                            purchaseResult = PurchaseResult.ALREADY_HAVE
                        ),
                        IllegalStateException("User already have.")
                    )
                )
                purchaseSubject?.onComplete()
            }
        }
    }

    private fun launchBillingFlow(activity: Activity, details: SkuDetails) {
        val params = BillingFlowParams
            .newBuilder()
            .setSkuDetails(details)
            .build()

        // The returned BillingResult is not used; the outcome arrives later through
        // onPurchasesUpdated.
        billingClientProvider.getBillingClient().launchBillingFlow(activity, params)
    }

    private fun createQueryPurchasesCompletable(): Completable {
        return Completable
            .create { emitter ->
                queryPurchases(emitter)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Emits loading first, then exactly one success or error, and completes the emitter in every
     * branch. For example, with the client not ready, observers see loading with an empty list,
     * then ClientNotReadyError with an empty list.
     */
    private fun queryPurchases(emitter: CompletableEmitter) {
        purchasesSubject.onNext(
            Resource.loading(mutableListOf())
        )

        if (billingClientProvider.getBillingClient().isReady) {
            billingClientProvider.getBillingClient().queryPurchasesAsync(SkuType.SUBS) { purchasesResult, list ->

            if (purchasesResult.responseCode == BillingResponseCode.OK && list != null) {
                purchasesSubject.onNext(Resource.success(list))
                emitter.onComplete()
            } else {
                purchasesSubject.onNext(
                    Resource.error(
                        mutableListOf(),
                        PurchaseLoadingError("Billing client response code ${purchasesResult.responseCode}.")
                    )
                )
                emitter.onComplete()
            }
            }
        } else {
            purchasesSubject.onNext(
                Resource.error(
                    mutableListOf(),
                    ClientNotReadyError()
                )
            )
            emitter.onComplete()
        }
    }

    /**
     * Each call replaces purchaseSubject and purchaseSkuId, so later billing results go to the
     * subject of the most recent call.
     */
    fun purchase(activity: Activity, product: SkuDetails): Observable<Resource<PurchaseInfo>> {
        // Drop a previous purchase flow that is still running
        if (disposable != null && !disposable!!.isDisposed) {
            disposable?.dispose()
        }

        purchaseSubject = PublishSubject.create()
        purchaseSubject?.onNext(Resource.loading(PurchaseInfo(null, PurchaseResult.LOADING)))
        purchaseSkuId = product.sku

        // Wraps the product in a one-item stream so launchBillingFlow runs on the main thread
        // after subscribing on io.
        disposable = Observable
            .just(Resource.success(product))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it.status) {
                    Status.SUCCESS -> {
                        launchBillingFlow(activity, it.data!!)
                    }
                    Status.ERROR -> {
                        purchaseSubject?.onNext(
                            Resource.error(
                                PurchaseInfo(
                                    null,
                                    PurchaseResult.ERROR
                                ), it.error!!
                            )
                        )
                    }
                    Status.LOADING -> {
                        purchaseSubject?.onNext(Resource.loading(PurchaseInfo(null, PurchaseResult.LOADING)))
                    }
                }
            }

        // The returned subject completes after a USER_CANCELED result, an OK result with a
        // matching SKU, or ITEM_ALREADY_OWNED.
        return purchaseSubject!!
    }

    /**
     * Callers use this to refresh purchases; the results arrive through
     * fetchSubscriptionPurchases, not through this Completable.
     */
    fun getPurchaseQuery(): Completable {
        return createQueryPurchasesCompletable()
    }
}
