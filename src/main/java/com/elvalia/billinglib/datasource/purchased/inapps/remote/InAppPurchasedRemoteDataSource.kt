/*
 * Connects a billing client to two Rx streams: a replaying stream of the user's owned in-app
 * purchases, and a stream created for each purchase attempt. purchase() stores the target SKU and
 * a fresh subject, then launches the billing flow; the client reports back through
 * onPurchasesUpdated, which refreshes the purchases list on OK and maps the response code to a
 * PurchaseInfo result. On OK the matched purchase is consumed before success is reported.
 * pendingSkuDetails and purchaseSubject are replaced on every purchase call, so later updates
 * reach only the latest attempt's subject.
 */
package com.elvalia.billinglib.datasource.purchased.inapps.remote

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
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
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import inappproducts.InAppProductDetailRemoteDataSource

/**
 * InAppPurchasedDataSource provides all the purchases info.
 * There can be a lot of consumable iap.And user can buy lot of them.
 *
 * This class also handles purchase launches and related callbacks.
 */
class InAppPurchasedRemoteDataSource(
    private val billingClientProvider: BillingClientProvider,
    private val inAppProductDetailRemoteDataSource: InAppProductDetailRemoteDataSource
) : PurchasesUpdatedListener {

    /**
     * Stream for purchases list.
     */
    val purchasesSubject = BehaviorSubject.create<Resource<List<Purchase>>>()

    /**
     * Compose purchase stream with purchase info.
     */
    private var purchaseSubject: PublishSubject<Resource<PurchaseInfo>>? = null

    /**
     * Holds each forwarding subscription made by emitPurchases; clearing it stops those forwards.
     */
    val disposables = CompositeDisposable()
    /**
     * Subscription of the latest launch chain in purchase(), disposed when a new purchase starts
     * so an older launch that has not yet run is dropped.
     */
    private var purchaseDisposable: Disposable? = null

    /**
     * SKU details of the purchase in progress.
     */
    private var pendingSkuDetails: SkuDetails? = null

    /**
     * Registering here means purchase updates reach this instance from construction on.
     */
    init {
        billingClientProvider.addPurchaseUpdatedListener(this)
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        // Only an OK response refreshes purchasesSubject; the refresh is subscribed without
        // waiting, so it runs alongside handlePurchaseUpdated below.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            createQueryPurchasesCompletable().subscribe()
        }
        handlePurchaseUpdated(billingResult, purchases)
    }

    /**
     * Defers consumeAsync until subscription; the Single succeeds with whatever BillingResult the
     * client returns, non-OK codes included, so callers must check responseCode.
     */
    fun consumePurchase(purchase: Purchase): Single<BillingResult> {
        return Single.create { emitter ->
            consumeAndNotify(purchase, emitter)
        }
    }

    private fun consumeAndNotify(purchase: Purchase, emitter: SingleEmitter<BillingResult>) {
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        billingClientProvider.getBillingClient().consumeAsync(consumeParams) { billingResult, purchaseToken ->
            onConsumeResponse(
                emitter,
                billingResult,
                purchaseToken
            )
        }
    }

    private fun onConsumeResponse(
        emitter: SingleEmitter<BillingResult>,
        billingResult: BillingResult,
        purchaseToken: String
    ) {
        emitter.onSuccess(billingResult)
    }

    /**
     * Returns purchases from the purchases subject.
     */
    fun fetchInAppPurchases(): Observable<Resource<List<Purchase>>> {
        // Each subscriber gets its own subscription to purchasesSubject, and because it is a
        // BehaviorSubject the subscriber first receives the last emitted Resource, for example
        // loading with an empty list while a query is running.
        return Observable.create { emitter ->
            emitPurchases(emitter)
        }
    }

    private fun emitPurchases(emitter: ObservableEmitter<Resource<List<Purchase>>>) {
        val disposable = purchasesSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Only values are forwarded, on the main thread.
                emitter.onNext(it)
            }
        disposables.add(disposable)
    }

    /**
     * Handle new Purchase Updates.
     */
    private fun handlePurchaseUpdated(
        billingResult: BillingResult?,
        purchaseList: List<Purchase>?
    ) {
        // Response codes other than these three emit nothing on purchaseSubject.
        when (billingResult?.responseCode) {
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                // purchaseSubject stays null until the first purchase() call, so updates arriving
                // before any attempt do nothing here.
                purchaseSubject?.onNext(
                    Resource.error(
                        PurchaseInfo(null, PurchaseResult.CANCELLED),
                        IllegalStateException("User cancelled")
                    )
                )
                purchaseSubject?.onComplete()
            }

            BillingClient.BillingResponseCode.OK -> {
                // Matches on each purchase's first SKU against the pending one; with pending sku
                // "x", a purchase whose skus are ["x"] matches, and when nothing matches no result
                // is emitted.
                val purchase = purchaseList?.firstOrNull {
                    it.skus.first() == pendingSkuDetails?.sku
                }

                // Success is reported only after the consume result arrives, and the emitted
                // PurchaseInfo carries the original purchase.
                purchase?.let {
                    consumePurchase(it)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { billingResultConsume, _ ->
                            if (billingResultConsume.responseCode == BillingClient.BillingResponseCode.OK) {
                                purchaseSubject?.onNext(
                                    Resource.success(PurchaseInfo(it, PurchaseResult.PURCHASED))
                                )
                                purchaseSubject?.onComplete()
                            } else {
                                purchaseSubject?.onNext(
                                    Resource.error(
                                        PurchaseInfo(null, PurchaseResult.ERROR),
                                        IllegalStateException("Can not consume product")
                                    )
                                )
                                purchaseSubject?.onComplete()
                            }
                        }
                }
            }
            // The purchase list may be null here, which leaves the PurchaseInfo's purchase null.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                purchaseSubject?.onNext(
                    Resource.error(
                        PurchaseInfo(purchaseList?.firstOrNull {
                            it.skus.first() == pendingSkuDetails?.sku
                        }, PurchaseResult.ALREADY_HAVE),
                        IllegalStateException("User already have.")
                    )
                )
                purchaseSubject?.onComplete()
            }
        }
    }

    /**
     * Launches Google Play purchase flow.
     */
    fun launchBilling(activity: Activity, skuDetails: SkuDetails) {
        // The outcome does not come back from this call; the client delivers it asynchronously to
        // onPurchasesUpdated.
        val flowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .build()
        val billingClient = billingClientProvider.getBillingClient()
        billingClient.launchBillingFlow(activity, flowParams)
    }

    /**
     * Query purchases for in-apps products.
     */
    private fun createQueryPurchasesCompletable(): Completable {
        // The query starts only on subscription, and its completion is delivered on the main
        // thread.
        return Completable.create { emitter -> performQuery(emitter) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun queryPurchasesCompletable(): Completable {
        return createQueryPurchasesCompletable()
    }

    private fun performQuery(emitter: CompletableEmitter) {
        val emptyPurchases: MutableList<Purchase> = mutableListOf()
        // Emits loading with an empty list first, so subscribers see a loading state before the
        // asynchronous result.
        purchasesSubject.onNext(
            Resource.loading(data = emptyPurchases)
        )

        // Every branch completes the Completable; failures are reported as error Resources on
        // purchasesSubject rather than through onError.
        if (billingClientProvider.getBillingClient().isReady) {
            billingClientProvider.getBillingClient().queryPurchasesAsync(
                BillingClient.SkuType.INAPP
            ) { result, purchasesList ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK && purchasesList != null) {
                val purchases = purchasesList
                purchasesSubject.onNext(
                    Resource.success(data = purchases)
                )
                emitter.onComplete()
            } else {
                val error = PurchaseLoadingError(
                    "Billing client response code ${result.responseCode}."
                )
                purchasesSubject.onNext(Resource.error(mutableListOf(), error))
                emitter.onComplete()
            }
            }
        } else {
            val error = ClientNotReadyError()
            purchasesSubject.onNext(Resource.error(mutableListOf(), error))
            emitter.onComplete()
        }
    }

    /**
     * Starts purchase flow for the given product and return the result with a stream.
     */
    fun purchase(
        activity: Activity,
        product: SkuDetails
    ): Observable<Resource<PurchaseInfo>> {
        // Cancels the previous launch chain if it is still active.
        purchaseDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }

        // A new subject for each attempt, so billing updates from now on go only to this caller's
        // stream.
        purchaseSubject = PublishSubject.create()
        pendingSkuDetails = product

        purchaseDisposable = Observable.just(Resource.success(product))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { skeDetails ->
                when (skeDetails.status) {
                    Status.SUCCESS -> {
                        // Launches the flow on the main thread with the SKU details wrapped in the
                        // Resource.
                        launchBilling(activity, skeDetails.data!!)
                    }

                    Status.ERROR -> {
                        purchaseSubject?.onNext(
                            Resource.error(
                                PurchaseInfo(
                                    null,
                                    PurchaseResult.ERROR
                                ),
                                skeDetails.error!!
                            )
                        )
                    }

                    Status.LOADING -> {
                        purchaseSubject?.onNext(
                            Resource.loading(
                                PurchaseInfo(
                                    null,
                                    PurchaseResult.LOADING
                                )
                            )
                        )
                    }
                }
            }

        // A PublishSubject drops items emitted before subscription; the launch is scheduled
        // asynchronously, so a caller subscribing right after this returns receives the result
        // that onPurchasesUpdated later emits.
        return purchaseSubject!!
    }
}
