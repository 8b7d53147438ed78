/*
 * Builds one billing facade by wiring the purchased database and three separately created billing
 * client providers into data sources, repositories and use cases. Construction runs reload, which
 * connects the subscription and in-app clients, subscribes to their purchase updates, copies the
 * purchased state into the premium flag and starts acknowledgment. Purchase calls connect the
 * matching client before starting the flow, and a PURCHASED result triggers acknowledgment again.
 * Every subscription started here is added to one CompositeDisposable.
 */
package com.elvalia.billinglib

import acknowledgeremote.AcknowledgeRemoteDataSource
import android.app.Activity
import android.content.Context
import com.android.billingclient.api.SkuDetails
import com.elvalia.billinglib.client.BillingClientProvider
import com.elvalia.billinglib.datasource.products.subscriptions.SubscriptionType
import com.elvalia.billinglib.datasource.purchased.PurchasedDatabase
import com.elvalia.billinglib.datasource.purchased.inapps.local.InAppPurchasedLocalDataSource
import com.elvalia.billinglib.datasource.purchased.inapps.remote.InAppPurchasedRemoteDataSource
import com.elvalia.billinglib.datasource.purchased.subscriptions.remote.SubscriptionPurchasedRemoteDataSource
import com.elvalia.billinglib.domain.AcknowledgeUseCase
import com.elvalia.billinglib.repository.acknowledge.AcknowledgeRepository
import com.elvalia.billinglib.repository.purchased.inapps.InAppPurchasedRepository
import com.elvalia.billinglib.repository.purchased.subscriptions.SubscriptionsPurchasedRepository
import freetrial.FreeTrialPreferences
import inappmapping.InAppPurchasedMapper
import inappproducts.InAppProductDetailRemoteDataSource
import inappusecase.InAppProductsUseCase
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import premium.isPremiumUser
import app.purchases.PurchaseStateProvider
import rxutils.RxUtils
import subscription.SubscriptionPurchasedRepository
import subscriptionmapping.SubscriptionPurchaseMapper
import subscriptionproducts.SubscriptionOffer
import subscriptionproducts.SubscriptionProductDataSource
import subscriptionusecase.SubscriptionProductsUseCase

/**
 * The constructor is private, so instances come only from getOrCreate.
 */
class Kasa private constructor(private val context: Context) {

    /**
     * The same mutable list is given to PurchaseStateProvider, returned by getSubscriptions and
     * refilled in place by setAppSubscriptions.
     */
    private val subscriptions = arrayListOf(
        SubscriptionOffer.weekly(),
        SubscriptionOffer.monthly(),
        SubscriptionOffer.sixMonthly(),
        SubscriptionOffer.yearly()
    )

    private val disposables = CompositeDisposable()

    /**
     * The in-app and subscription DAOs both come from this one database.
     */
    private val purchasedDatabase: PurchasedDatabase = PurchasedDatabase.getDatabase(context)

    private val inAppBillingClientProvider = BillingClientProvider.create(context)

    /**
     * This instance is also handed to acknowledgeRepository, so purchases and acknowledgment share
     * it.
     */
    private val inAppPurchasedLocalDataSource =
        InAppPurchasedLocalDataSource(purchasedDatabase.inAppPurchaseDao())

    private val inAppBillingDataSource =
        InAppProductDetailRemoteDataSource(inAppBillingClientProvider)

    private val inAppPurchasedRemoteDataSource =
        InAppPurchasedRemoteDataSource(inAppBillingClientProvider, inAppBillingDataSource)

    private val inAppPurchasedRepository =
        InAppPurchasedRepository(
            inAppPurchasedRemoteDataSource,
            inAppPurchasedLocalDataSource,
            InAppPurchasedMapper()
        )

    private val inAppProductsUseCase = InAppProductsUseCase(inAppBillingDataSource)

    /**
     * Separate from the in-app provider, so each flow must connect its own client before use.
     */
    private val subscriptionBillingClientProvider = BillingClientProvider.create(context)

    /**
     * Serves as the subscription local data source and is also passed to acknowledgeRepository.
     */
    private val subscriptionLocalDataSource =
        SubscriptionPurchasedRepository(purchasedDatabase.subscriptionPurchasedDao())

    private val subscriptionBillingDataSource =
        SubscriptionProductDataSource(subscriptionBillingClientProvider)

    private val subscriptionPurchasedRemoteDataSource =
        SubscriptionPurchasedRemoteDataSource(
            subscriptionBillingClientProvider,
            subscriptionBillingDataSource
        )

    private val subscriptionsPurchasedRepository =
        SubscriptionsPurchasedRepository(
            subscriptionPurchasedRemoteDataSource,
            subscriptionLocalDataSource,
            SubscriptionPurchaseMapper()
        )

    private val subscriptionProductsUseCase =
        SubscriptionProductsUseCase(subscriptionBillingDataSource)

    /**
     * Combines the subscription offers with both purchased repositories to answer isItemPurchased.
     */
    private val purchasedUseCase =
        PurchaseStateProvider(
            subscriptions,
            inAppPurchasedRepository,
            subscriptionsPurchasedRepository
        )

    private val acknowledgeBillingClientProvider = BillingClientProvider.create(context)

    private val acknowledgeDataSource = AcknowledgeRemoteDataSource(acknowledgeBillingClientProvider)

    private val acknowledgeRepository = AcknowledgeRepository(
        acknowledgeDataSource, inAppPurchasedLocalDataSource,
        subscriptionLocalDataSource
    )

    private val acknowledgeUseCase = AcknowledgeUseCase(acknowledgeRepository)

    private val freeTrialPreferences = FreeTrialPreferences(context)

    /**
     * Must stay after all property declarations, because Kotlin runs initializers in textual order
     * and reload uses them.
     */
    init {
        reload()
    }

    fun purchase(
        activity: Activity,
        product: SkuDetails,
        productType: ProductType
    ): Observable<Any> {
        // Observable.defer builds the purchase flow only once connect has completed, so the flow
        // never runs on an unconnected client.
        return when (productType) {
            ProductType.IN_APP ->
                inAppBillingClientProvider.connect()
                    .doOnComplete { }
                    .andThen(Observable.defer {
                        inAppPurchasedRepository.launchPurchaseFlow(
                            activity,
                            product
                        ).doOnNext {
                            // An in-app purchase only triggers acknowledgment and leaves the
                            // premium flag unchanged.
                            if (it.data?.purchaseResult == PurchaseResult.PURCHASED) acknowledgePurchases()
                        }
                    })
            ProductType.SUBSCRIPTION ->
                subscriptionBillingClientProvider.connect()
                    .doOnComplete { }
                    .andThen(Observable.defer {
                        subscriptionsPurchasedRepository.purchase(activity, product).doOnNext {
                            if (it.data?.purchaseResult == PurchaseResult.PURCHASED) {
                                // Only a purchased subscription sets the premium flag directly.
                                context.isPremiumUser = true
                                acknowledgePurchases()
                            }
                        }
                    })
        }
    }

    fun reload() {
        val subscriptionsPurchasedUpdates = subscriptionBillingClientProvider.connect()
            .andThen(subscriptionsPurchasedRepository.observeUpdates())

        // Subscribed without handlers, so the repository does the work as a side effect.
        disposables.add(RxUtils.applySchedulers(subscriptionsPurchasedUpdates).subscribe())

        val inAppPurchasedUpdates = inAppBillingClientProvider.connect()
            .andThen(inAppPurchasedRepository.observePurchaseUpdates())

        disposables.add(RxUtils.applySchedulers(inAppPurchasedUpdates).subscribe())

        // Each emitted Boolean overwrites context.isPremiumUser on the main thread, so a false
        // emission clears it.
        disposables.add(isItemPurchased("")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                context.isPremiumUser = it
            })

        acknowledgePurchases()
    }

    /**
     * Chains the same steps as reload into one sequence in which each step waits for the previous
     * one. Nothing runs until the caller subscribes, and none of it is added to disposables.
     */
    fun createReloadCompletable(): Completable {
        return subscriptionBillingClientProvider.connect()
            .andThen(subscriptionsPurchasedRepository.observeUpdates())
            .andThen(inAppBillingClientProvider.connect())
            .andThen(inAppPurchasedRepository.observePurchaseUpdates())
    }

    fun setAppSubscriptions(appSubscriptions: List<SubscriptionOffer>) {
        // Clears and refills the existing list instead of replacing it, so holders of
        // getSubscriptions see the new offers.
        subscriptions.clear()
        subscriptions.addAll(appSubscriptions)
        purchasedUseCase.setAppSubscriptions(appSubscriptions)
        // Free-trial state depends on the yearly offer, so it is reloaded after the offers change.
        loadFreeTrialPreferences()
    }

    fun acknowledgePurchases() {
        disposables.add(
            RxUtils.applySchedulers(acknowledgeBillingClientProvider.connect()).subscribe {
                acknowledgeUseCase.checkAcknowledges()
            }
        )
    }

    fun getSubscriptions() = subscriptions

    fun getFreeTrialState(): Int = freeTrialPreferences.getState()

    fun getInAppSkuDetails(productIds: List<String>) = inAppProductsUseCase.getSkuDetails(productIds)

    fun getSubscriptionSkuDetails(productIds: List<String>) =
        subscriptionProductsUseCase.getSkuDetails(productIds)

    fun getSubscriptionsStream() = subscriptionBillingClientProvider.isServiceAvailable()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Only subscribeOn is applied, so callers pick the observing thread, as reload does with the
     * main thread.
     */
    fun isItemPurchased(productId: String): Observable<Boolean> {
        return purchasedUseCase.isItemPurchased(productId)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Example: with only weekly and monthly offers, no YEARLY match exists and the stored
     * free-trial state is cleared. With a yearly offer, its details are fetched, and unsuccessful
     * results and empty lists are skipped, so preferences update only when details arrive.
     */
    fun loadFreeTrialPreferences() {
        val yearlySubscriptionOffer =
            getSubscriptions().find { it.type == SubscriptionType.YEARLY }
        if (yearlySubscriptionOffer == null) freeTrialPreferences.clear()

        yearlySubscriptionOffer?.let {
            disposables.add(getSubscriptionSkuDetails(arrayListOf(it.productId))
                .filter { result -> result.isSuccess() }
                .map { result -> result.data as List<SkuDetails> }
                .map { list -> list.firstOrNull() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { skuDetails ->
                    if (skuDetails != null) {
                        freeTrialPreferences.update(skuDetails)
                    }
                }
            )
        }
    }

    companion object {
        @Volatile
        private var instance: Kasa? = null

        /**
         * Returns the stored instance when set. Otherwise it constructs a Kasa under the
         * companion's lock and stores it. The context passed in is kept for the instance's
         * lifetime.
         */
        fun getOrCreate(context: Context) = instance ?: synchronized(this) {
            Kasa(context).also { instance = it }
        }
    }
}
