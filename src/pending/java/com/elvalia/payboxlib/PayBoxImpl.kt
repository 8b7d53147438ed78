/*
 * Implements PayBoxClient by wiring one billing client controller to subscription and in-app
 * repositories, purchase-process controllers and sync controllers, all sharing a single supervisor
 * coroutine scope on the default dispatcher. A purchase first launches the billing flow, then
 * hands the launch result to the controller matching the product type. Background coroutines feed
 * repository flows into the Pro status and the purchase state. Each app resume triggers a sync and
 * a product preload. In-app parts are declared lazy, but the init block asks for the in-app
 * repository, so it is built as soon as that coroutine runs.
 */
package com.elvalia.payboxlib

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import com.elvalia.payboxlib.api.inapp.repository.InAppProductRepository
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionLocalEntity
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepository
import com.elvalia.payboxlib.client.BillingClientController
import com.elvalia.payboxlib.client.connection.ConnectionState
import com.elvalia.payboxlib.client.product.ProductFetchResult
import com.elvalia.payboxlib.client.product.ProductQuery
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseRequest
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseResult
import com.elvalia.payboxlib.controller.purchase.InAppProductPurchaseProcessController
import com.elvalia.payboxlib.controller.purchase.SubscriptionPurchaseProcessController
import com.elvalia.payboxlib.controller.sync.InAppProductSyncController
import com.elvalia.payboxlib.controller.sync.SubscriptionSyncController
import com.elvalia.payboxlib.controller.sync.SyncController
import com.elvalia.payboxlib.healthcheck.HealthCheckController
import com.elvalia.payboxlib.lifecycle.AppOnResumeCallback
import com.elvalia.payboxlib.utils.network.NetworkConnectionCheckerController
import prostatus.ProStatusFlows
import purchasestate.PurchaseState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.mapNotNull
import config.PurchaseConfig
import tracking.BillingConfig
import tracking.EventTracker
import userinfo.UserInfoProvider
import appinfo.AppInfoProvider

internal class PayBoxImpl(
    private val appContext: Context,
    private val defaultSyncType: SyncType,
    private val environment: PayBoxEnvironment?,
    private val purchaseConfig: PurchaseConfig?,
    private val analytics: EventTracker?,
    private val debugMode: Boolean,
    private val queries: List<ProductQuery>?,
) : PayBoxClient {

    /**
     * SupervisorJob lets one failing child coroutine, such as a collector or a resume-triggered
     * sync, fail without cancelling the rest of the scope.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Wraps debugMode and analytics into the tracker given to the billing client, subscription
     * repository, subscription sync and network checker; the in-app repository and in-app sync
     * receive the raw analytics tracker instead.
     */
    private val billingConfig: EventTracker = BillingConfig(debugMode, analytics)
    /**
     * One shared instance is handed to both purchase controllers and both sync controllers.
     */
    private val purchaseStore: UserInfoProvider = UserInfoProvider()
    private val localStore: AppInfoProvider = AppInfoProvider(appContext)

    private val billingClient = BillingClientController(
        context = appContext,
        coroutineScope = coroutineScope,
        purchaseConfig = purchaseConfig,
        eventTracker = billingConfig
    )
    private val subscriptionRepository: SubscriptionRepository =
        SubscriptionRepository.create(
            context = appContext,
            environment = environment,
            eventTracker = billingConfig,
            coroutineScope = coroutineScope,
            purchaseConfig = purchaseConfig
        )
    /**
     * Kotlin's default lazy is synchronized, so the init collector and a concurrent sync that both
     * touch it first still get one repository.
     */
    private val inAppRepositoryLazy: Lazy<InAppProductRepository> = lazy {
        InAppProductRepository.create(
            context = appContext,
            coroutineScope = coroutineScope,
            eventTracker = analytics
        )
    }

    private val subscriptionPurchaseController =
        SubscriptionPurchaseProcessController(subscriptionRepository, purchaseStore)
    private val inAppPurchaseLazy: Lazy<InAppProductPurchaseProcessController> = lazy {
        InAppProductPurchaseProcessController(getInAppProductRepository(), purchaseStore)
    }

    private val subscriptionSyncController = SubscriptionSyncController(
        billingClient,
        subscriptionRepository,
        purchaseStore,
        localStore,
        billingConfig
    )
    private val inAppSyncLazy: Lazy<InAppProductSyncController> = lazy {
        InAppProductSyncController(
            clientConnection = billingClient,
            productRepository = getInAppProductRepository(),
            purchaseStore = purchaseStore,
            localStore = localStore,
            eventTracker = analytics
        )
    }

    private val syncController = SyncController()
    private val purchaseState = PurchaseState()

    private val healthCheckController = HealthCheckController.create(coroutineScope, purchaseConfig)
    private val networkChecker = NetworkConnectionCheckerController.create(coroutineScope, billingConfig)

    init {
        // Keep Pro status and state is up-to-date
        coroutineScope.launch {
            // collectLatest cancels the update block for an older subscription if a newer one
            // arrives before it finishes, so only the latest entity is applied.
            subscriptionRepository.observeSubscription().collectLatest {
                ProStatusFlows.update(appContext, it.isPro())
                purchaseState.update(it)
            }
        }
        coroutineScope.launch {
            // mapNotNull drops emissions whose product is null, so purchaseState is only updated
            // with actual products.
            getInAppProductRepository().getProductFlow()
                .mapNotNull { it.getProduct() }
                .collectLatest { purchaseState.update(it) }
        }
        coroutineScope.launch {
            networkChecker.checkNetworkConnection()
        }
        // Lifecycle.addObserver must run on the main thread, so this class has to be constructed
        // there.
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            AppOnResumeCallback {
                // 1 - Perform Sync Data
                coroutineScope.launch { sync(defaultSyncType) }
                // 2 - Pre Load Required Product List
                coroutineScope.launch {
                    // A null or empty query list skips the preload; the fetched result is
                    // discarded here.
                    queries?.takeIf { it.isNotEmpty() }?.let { billingClient.getProducts(it) }
                }
            }
        )
    }

    override suspend fun purchase(
        activity: Activity,
        request: PurchaseRequest
    ): PurchaseProcessResult {
        // The billing flow is launched before the type is checked, so both branches receive the
        // same launch result.
        val launchResult: PurchaseResult = billingClient.purchase(activity, request)
        // The when is exhaustive over ProductType; only the subscription branch also needs the
        // original request.
        return when (request.query.productType) {
            ProductType.IN_APP -> getInAppProductPurchaseController().process(
                processResult = launchResult
            )

            ProductType.SUBSCRIPTION -> subscriptionPurchaseController.process(
                request = request,
                processResult = launchResult
            )
        }
    }

    override fun observeSubscriptionPurchases(): Flow<SubscriptionLocalEntity> =
        subscriptionRepository.observeSubscription()

    /**
     * Also called on every app resume with defaultSyncType, so it may run concurrently with a
     * caller-triggered sync.
     */
    override suspend fun sync(syncType: SyncType): SyncResult {
        return withContext(Dispatchers.Default) {
            // Run the health check before syncing
            healthCheckController.checkHealth()

            when (syncType) {
                SyncType.IN_APP -> {
                    syncController.syncInAppProduct(getInAppProductSyncController())
                }

                SyncType.SUBS -> {
                    syncController.syncSubscription(subscriptionSyncController)
                }

                // ALL passes both controllers to one call instead of running the IN_APP and SUBS
                // branches separately.
                SyncType.ALL -> {
                    syncController.syncAll(
                        getInAppProductSyncController(),
                        subscriptionSyncController
                    )
                }
            }
        }
    }

    override suspend fun reconnect() {
        withContext(Dispatchers.Default) {
            // Moved to the default dispatcher so a caller on the main thread does not run the
            // connect logic itself.
            billingClient.connect()
        }
    }

    /**
     * Returned directly without a dispatcher switch, since creating a Flow does not start
     * collection.
     */
    override fun observeConnectionState(): Flow<ConnectionState> {
        return billingClient.getConnectionState()
    }

    override suspend fun getProducts(query: List<ProductQuery>): ProductFetchResult {
        return withContext(Dispatchers.Default) {
            billingClient.getProducts(query)
        }
    }

    /**
     * These accessors are the only reads of the lazy values, so the first call to each one creates
     * the instance.
     */
    private fun getInAppProductRepository(): InAppProductRepository = inAppRepositoryLazy.value
    private fun getInAppProductSyncController(): InAppProductSyncController = inAppSyncLazy.value
    private fun getInAppProductPurchaseController(): InAppProductPurchaseProcessController =
        inAppPurchaseLazy.value
}
