package com.elvalia.billinguilib.fragment.purchase

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import onboarding.OnBoardingItemRepository
import onboarding.OnBoardingResult
import onboarding.ProductQueryFactory
import tracking.SubscriptionTracker
import com.elvalia.billinguilib.utils.alarm.FreeTrialAlarmManager
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.PurchaseProcessResult
import com.elvalia.payboxlib.SyncType
import com.elvalia.payboxlib.client.connection.ConnectionState
import com.elvalia.payboxlib.client.product.ProductFetchResult
import com.elvalia.payboxlib.client.product.ProductInfo
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchInfo
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel responsible for managing purchase UI state and restore operations.
 */
class PurchaseViewModel : ViewModel() {

    /** UI state containing product, purchase and library state */
    private val _state = MutableStateFlow(PurchaseUiState())
    val state: StateFlow<PurchaseUiState> = _state.asStateFlow()

    /** Subscription restore state */
    private val _event = MutableStateFlow<SubscriptionState>(SubscriptionState.Idle)
    val event: StateFlow<SubscriptionState> = _event.asStateFlow()

    init {
        // Runs from init, so the reconnect, product load and connection collection start as soon
        // as the ViewModel is created.
        initialize()
    }

    // region Initialization

    fun initialize() {
        reconnect()
        // If no onboarding Success is cached yet, the product state stays unchanged and a later
        // call is needed to load products.
        loadProduct()
        loadPlayBillingAvailability()
    }

    // endregion

    // region Public actions

    fun startPurchase(activity: Activity) {
        // Tracking runs in its own coroutine so it never delays or blocks the purchase flow below.
        viewModelScope.launch {
            SubscriptionTracker.onPurchaseStarted()
        }

        viewModelScope.launch {
            // Both guards read current state, so a purchase started before the onboarding result
            // and a successful product fetch exist does nothing at all, with no state change.
            val onboarding = cachedSubscription ?: return@launch
            // productList is null unless the product state is Loaded with a Success fetch, so a
            // loading or failed fetch also stops here silently.
            val products = productList ?: return@launch

            // UI'ı hazırla
            _state.update { it.copy(purchaseState = PurchaseState.Idle) }

            // İlgili ürünü bul
            val productInfo = products.firstOrNull { it.productId == onboarding.productId } ?: return@launch

            val purchaseLaunchInfo = PurchaseLaunchInfo(
                flow = OnBoardingItemRepository.getDataSource().token(),
                variant = OnBoardingItemRepository.getDataSource().days(),
                segment = SubscriptionTracker.getSegment() ?: "unknown",
                rule = "reminder",
                onBoardingSource = SubscriptionTracker.getOnBoardingSource()
            )

            val purchaseRequest = PurchaseRequest(
                productInfo = productInfo,
                purchaseLaunchInfo = purchaseLaunchInfo
            )
            // Satın alma işlemini başlat
            val result = PayBoxInstance.purchase(
                activity = activity,
                purchaseRequest = purchaseRequest
            )

            // Satın alma başarılıysa yan efektleri uygula
            if (result is PurchaseProcessResult.Success) {
                // The side effects run in separate coroutines, so the Completed state below is
                // written without waiting for them.
                viewModelScope.launch {
                    // Takes the first value emitted by localSubscriptions, which may be null; both
                    // tracked fields then pass as null.
                    val localSubscription = PayBoxInstance.localSubscriptions.first()
                    SubscriptionTracker.onPurchaseSucceeded(
                        productId = localSubscription?.productId,
                        purchaseToken = localSubscription?.purchaseToken
                    )

                }
                viewModelScope.launch {
                    // A zero or negative trial length schedules no alarm; the application context
                    // is used so the alarm manager does not hold the Activity.
                    if (productInfo.freeTrialDays > 0) {
                        FreeTrialAlarmManager(activity.applicationContext)
                            .setAppBecomePro(productInfo.freeTrialDays)
                    }
                }
            }

            // Satın alma sonucunu UI state'e yaz
            _state.update {
                // Written for every result, not only Success, so callers see failures and
                // cancellations through Completed too.
                it.copy(purchaseState = PurchaseState.Completed(result))
            }
        }
    }

    fun reconnect() {
        viewModelScope.launch { PayBoxInstance.reconnect() }
    }

    /**
     * Emits the loading state, syncs subscriptions and emits the mapped result to [event].
     */
    fun restoreSubscription() {
        viewModelScope.launch {
            // Loading is always emitted before the sync, so observers see Loading followed by the
            // mapped result on every restore.
            _event.emit(SubscriptionState.Loading)

            val result = PayBoxInstance.sync(SyncType.SUBS)
            _event.emit(SubscriptionStateMapper.map(result))
        }
    }

    // endregion

    // region Loads

    /**
     * Loads the products for the cached onboarding result from [PayBoxInstance]
     * and stores the result in the UI state.
     */
    fun loadProduct() {
        viewModelScope.launch {
            val onboarding = cachedSubscription ?: return@launch

            _state.update {
                it.copy(productState = ProductState.Loading)
            }

            // Load products
            val response = ProductQueryFactory.create(onboarding)
            val result = PayBoxInstance.getProducts(response)
            _state.update {
                it.copy(productState = ProductState.Loaded(result))
            }
        }
    }

    fun loadPlayBillingAvailability() {
        viewModelScope.launch {
            // collectLatest keeps this coroutine alive for the ViewModel's lifetime; isAvailable
            // is true only while the state is Connected.
            PayBoxInstance.connectionState.collectLatest { state ->
                _state.update {
                    it.copy(
                        isAvailable = state is ConnectionState.Connected
                    )
                }
            }
        }
    }

    // endregion

    // region Helpers

    /**
     * Checks whether a purchase state is set and reports completion.
     */
    fun isAvailable(): Boolean =
        _state.value.purchaseState?.isCompleted == true

    /**
     * Returns the currently loaded [ProductFetchResult.Success] products directly from state.
     * Returns null if products are not loaded yet or the fetch did not succeed.
     */
    private val productList: List<ProductInfo>?
        get() = (_state.value.productState as? ProductState.Loaded)
            ?.productFetchResult
            ?.let {
                when (it) {
                    is ProductFetchResult.Success -> {
                        it.products.items
                    }

                    else -> null
                }
            }

    /**
     * Only the first onboarding result is used, and only when it is a Success; anything else
     * yields null, which makes loadProduct and startPurchase return early.
     */
    private val cachedSubscription: OnBoardingResult.Success?
        get() = OnBoardingItemRepository.getOnBoardingResults().firstOrNull() as? OnBoardingResult.Success

    // endregion
}
