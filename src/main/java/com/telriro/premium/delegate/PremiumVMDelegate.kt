/*
 * Runs a paywall screen's logic: it loads offers, starts purchases and decides how the screen
 * closes, sending analytics at each step. UI state goes out through a StateFlow and one-shot
 * navigation through a buffered event channel. loadOffers fills the shared offers list on the IO
 * dispatcher and moves the state from Loading to Success. finishScreen reads that list for the
 * START_LIKE_PRO completion event, so its "offer_loaded" value depends on whether loading has
 * finished. purchase runs at most one billing job at a time and calls finishScreen once billing
 * succeeds.
 */
package com.telriro.premium.delegate

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.singular.sdk.Singular
import com.telriro.premium.base.PremiumUiEvent
import com.telriro.premium.base.PremiumUiState
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.PremiumHelperKeys
import com.telriro.premiumhelper.billing.Offer
import com.telriro.premiumhelper.ui.relaunch.RelaunchLifecycleCallbacks
import com.telriro.premiumhelper.util.PaywallType
import com.telriro.premiumhelper.util.theme.UiMode
import com.telriro.premiumhelper.util.unwrapOffer
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import premium.util.SkuLoadingTracker
import timber.log.Timber

/**
 * SS is the screen-specific UI model that the caller's uiMapper builds from the loaded offers.
 * Loading and purchasing both run in the given scope, so cancelling that scope stops them.
 */
class PremiumVMDelegate<SS>(
    private val scope: CoroutineScope,
    private val screenConfig: PremiumArgs,
    private val premiumHelper: PremiumHelper = PremiumHelper.getInstance(),
    private val paywallType: PaywallType,
    private val layoutId: String?,
    private val screenMode: UiMode
) : PremiumStateDelegate<SS> {

    /**
     * Holds the current purchase coroutine; purchase only blocks a new attempt while this job is
     * still active.
     */
    private var purchaseJob: Job? = null
    private val ioDispatcher = Dispatchers.IO
    /**
     * Source label sent as the "offer" analytics parameter. For START_LIKE_PRO it is "onboarding";
     * otherwise it is screenConfig.source, or "relaunch" when that is null.
     */
    private val offer: String
    private val loadTimer = SkuLoadingTracker.getInstance()

    val screenType = screenConfig.screenType

    /**
     * Starts as Loading and is only ever set to Success, by loadOffers. If no offers load or an
     * exception occurs, it stays at its previous value.
     */
    private val state = MutableStateFlow<PremiumUiState<SS>>(PremiumUiState.Loading)
    override fun getStateFlow(): StateFlow<PremiumUiState<SS>> = state.asStateFlow()

    /** Whether the one-time offer's countdown still runs; its end turns it off. */
    private val timerActive = MutableStateFlow(true)

    fun setTimerActive(active: Boolean) {
        timerActive.value = active
    }

    /**
     * With a buffered channel, trySend from finishScreen can return without suspending. Through
     * receiveAsFlow, each event reaches a single collector rather than being broadcast.
     */
    private val eventChannel = Channel<PremiumUiEvent>(Channel.BUFFERED)
    private val events: Flow<PremiumUiEvent> = eventChannel.receiveAsFlow()
    override fun getEvents(): Flow<PremiumUiEvent> = events

    /**
     * Copy-on-write because loadOffers writes it on an IO thread while finishScreen may read it on
     * another. Between clear and addAll, a reader sees an empty list.
     */
    val offers = CopyOnWriteArrayList<Offer>()

    init {
        offer = if (screenType == PremiumScreenType.START_LIKE_PRO) {
            "onboarding"
        } else {
            screenConfig.source ?: "relaunch"
        }

        // Onboarding paywall only: it logs that the paywall was shown along with the last config
        // response details, using "not available" for any missing code or latency.
        if (screenType == PremiumScreenType.START_LIKE_PRO) {
            val configResponse = premiumHelper.totoApi.lastGetConfigResponse
            val totoInfo = configResponse?.info
            val sku = premiumHelper.configuration.get(PremiumHelperKeys.PH_MAIN_SKU)
            val responseCode = totoInfo?.responseCode ?: "not available"
            val responseTime = totoInfo?.responseTime ?: "not available"
            val isTimedOut = premiumHelper.isTimedOut

            val analytics = premiumHelper.analytics
            // Recorded so that the later First_onboarding_finished event reports paywall_shown.
            analytics.onboardingTracker.paywallShown = true
            analytics.onboardingTracker.logEvent("First_start_like_a_pro_shown")

            analytics.engine.sendEvent(
                "Onboarding",
                mapOf(
                    "sku" to sku,
                    "timeout" to isTimedOut.toString(),
                    "toto_response_code" to responseCode,
                    "toto_latency" to responseTime
                )
            )
        }
    }

    /**
     * Closes or leaves the screen based on screenType; only an explicit close-button call also
     * logs Purchase_close_button_clicked.
     */
    fun finishScreen(triggeredByCloseButton: Boolean = false) {
        val analytics = premiumHelper.analytics
        if (triggeredByCloseButton) {
            analytics.engine.sendEvent("Purchase_close_button_clicked", mapOf(
                "offer" to offer,
                "paywall_type" to paywallType.value,
                "layout_id" to (layoutId ?: ""),
                "screen_mode" to screenMode.value
            ))
        }

        when (screenType) {
            PremiumScreenType.RELAUNCH -> {
                // Registers RelaunchLifecycleCallbacks, built from relaunchHelper, on the app
                // before asking the UI to close.
                premiumHelper.relaunchHelper.run { app.registerActivityLifecycleCallbacks(RelaunchLifecycleCallbacks(this)) }
                eventChannel.trySend(PremiumUiEvent.CloseScreen)
            }
            PremiumScreenType.START_LIKE_PRO -> {
                premiumHelper.preferences.sharedPreferences.edit().putBoolean("is_onboarding_complete", true).apply()

                // True only when the first offer is a Play subscription offer (it has details). An
                // empty list gives false.
                val hasOffer = offers.firstOrNull()?.let { it is Offer.Subscription } ?: false
                val isOnboardingCompleted = premiumHelper.isOnboardingComplete
                val config = premiumHelper.configuration
                // Goes to the main activity when onboarding counts as complete and to the intro
                // activity otherwise. When the chosen class is null, the screen simply closes.
                val screenToNavigate = if (isOnboardingCompleted) {
                    config.activityProvider.mainActivityClass
                } else {
                    config.activityProvider.introActivityClass
                }

                if (screenToNavigate == null) {
                    eventChannel.trySend(PremiumUiEvent.CloseScreen)
                } else {
                    // Intro analytics are sent only on the path that actually opens the intro.
                    if (!isOnboardingCompleted) {
                        analytics.onboardingTracker.introShown = true
                        analytics.onboardingTracker.logEvent("First_intro_shown")
                        analytics.engine.sendEvent("Intro_start")
                    }
                    eventChannel.trySend(PremiumUiEvent.OpenNewScreen(screenToNavigate))
                }

                val sku = config.get(PremiumHelperKeys.PH_MAIN_SKU)

                val onboardingTracker = analytics.onboardingTracker
                onboardingTracker.sendEvent(
                    "First_onboarding_finished",
                    mapOf(
                        "intro_shown" to onboardingTracker.introShown,
                        "paywall_shown" to onboardingTracker.paywallShown,
                        "consent_shown" to onboardingTracker.consentShown,
                        "splash_time_millis" to onboardingTracker.splashTimeMillis,
                        "toto_success" to onboardingTracker.totoSuccess
                    )
                )

                analytics.engine.sendEvent(
                    name = "Onboarding_complete",
                    params = mapOf(
                        "sku" to sku,
                        "offer_loaded" to hasOffer
                    )
                )
            }
        }
    }

    /**
     * Loads one offer per SKU from skuProvider in order, keeps the usable ones, and publishes
     * uiMapper's result as Success. Afterwards it calls onOffersLoaded, still on the IO
     * dispatcher.
     */
    fun loadOffers(
        skuProvider: suspend () -> List<String>,
        uiMapper: (List<Offer>) -> SS,
        onOffersLoaded: (suspend () -> Unit)? = null
    ) {
        scope.launch(ioDispatcher) {
            try {
                // loadingData may be null, and then no timing is recorded. cachePrepared is true
                // when updateOffersCacheEnd holds any nonzero time.
                loadTimer.loadingData?.apply {
                    offersStartLoadTime = System.currentTimeMillis()
                    cachePrepared = updateOffersCacheEnd != 0L
                }

                loadTimer.loadingData?.screenName =
                    if (screenType == PremiumScreenType.START_LIKE_PRO) {
                        "start_like_pro"
                    } else {
                        "relaunch"
                    }

                val skuList = skuProvider()
                offers.clear()
                // Drops null and Error results, keeping SKU order. For example, SKUs [a, b, c]
                // where b returns Error yield offers for a and c.
                val newOffers = skuList.mapNotNull { sku ->
                    val offer = premiumHelper.billing.loadOffer(sku).unwrapOffer()
                    if (offer == null || offer is Offer.Error) {
                        Timber.d("[PREMIUM_DELEGATE] failed to load offer for sku: $sku")
                        null
                    } else {
                        offer
                    }
                }
                offers.addAll(newOffers)

                // The first kept offer drives the analytics: its SKU is set as the offer SKU on
                // relaunch screens and reported as the loaded offer.
                if (!offers.isEmpty()) {
                    val offer = offers.first()
                    if (screenType == PremiumScreenType.RELAUNCH) {
                        premiumHelper.analytics.setOfferSku(offer.sku)
                    }

                    val uiState = uiMapper(offers)
                    // The state is set before trackOfferLoaded and the callback run, so the UI can
                    // render even if either of them throws.
                    state.value = PremiumUiState.Success(uiState)
                    premiumHelper.analytics.trackOfferLoaded(name = offer.sku, source = this@PremiumVMDelegate.offer, paywallType, layoutId, screenMode)
                    onOffersLoaded?.invoke()
                } else {
                    Timber.w("[PREMIUM_DELEGATE] no offers fetched")
                    premiumHelper.analytics.engine.sendEvent("Premium_error",
                        mapOf("error" to "offer_not_loaded"))
                }
            } catch (e: Exception) {
                Timber.e(e, "[PREMIUM_DELEGATE] exception")
                val error = "${e::class.simpleName}: ${e.message.orEmpty()}"
                // Offers may be partly filled or empty at this point; "No sku" is used when none
                // were added.
                val skuId = offers.firstOrNull()?.sku ?: "No sku"

                premiumHelper.analytics.run {
                    engine.sendEvent("Premium_error", mapOf("error" to error))
                    trackOfferError(offer, skuId, paywallType, error)
                }
            } finally {
                // Runs on success, on empty results and on exceptions alike.
                loadTimer.finishLoading()
            }
        }
    }

    fun purchase(activity: Activity, selectedOffer: Offer) {
        // A null or finished job lets the purchase go ahead; repeated taps during an active
        // purchase are ignored.
        val isPurchasing = purchaseJob?.isActive ?: false
        if (isPurchasing) {
            return
        }

        premiumHelper.analytics.engine.sendEvent(
            "Purchase_started",
            mapOf(
                "offer" to offer,
                "sku" to selectedOffer.sku,
                "paywall_type" to paywallType.value,
                "layout_id" to (layoutId ?: ""),
                "screen_mode" to screenMode.value
            )
        )

        // In debug mode, an offer with an empty SKU skips billing and closes the screen directly,
        // without setting purchaseJob.
        val isDebugMode =  premiumHelper.configuration.activityProvider.isDebugMode
        if (isDebugMode && selectedOffer.sku.isEmpty()) {
            finishScreen()
            return
        }

        // Runs on the scope's own dispatcher rather than IO, and first() takes only the first
        // billing emission.
        purchaseJob = scope.launch {
            val result = premiumHelper.billing.purchase(activity, selectedOffer).first()
            if (androidx.compose.ui.node.z_2.isBillingResponseOk(result.billingResult)) {
                // Only the first purchase in the result is used for the order id and revenue
                // reporting.
                val purchaseInfo = result.purchases?.firstOrNull()
                val orderId = purchaseInfo?.purchase?.orderId
                premiumHelper.analytics.engine.sendEvent(
                    "Purchase_success",
                    mapOf(
                        "offer" to offer,
                        "sku" to selectedOffer.sku,
                        "orderId" to (orderId ?: ""),
                        "paywall_type" to paywallType.value,
                        "layout_id" to (layoutId ?: ""),
                        "screen_mode" to screenMode.value
                    )
                )
                // Singular Integration
                purchaseInfo?.let { info ->
                    if (premiumHelper.analytics.singularConfig != null) {
                        // Revenue is reported only when the purchase has productDetails; otherwise
                        // nothing is sent.
                        info.productDetails?.let { details ->
                            val productType = details.productType
                            if (productType == BillingClient.ProductType.INAPP) {
                                // For one-time products, micros are converted to currency units:
                                // 4990000 becomes 4.99.
                                details
                                    .oneTimePurchaseOfferDetails
                                    ?.let { product ->
                                        Singular.revenue(
                                            product.priceCurrencyCode,
                                            product.priceAmountMicros / 1000000.0,
                                            info,
                                            mapOf("premium_helper_version" to "5.3.3-billing-fix")
                                        )
                                    }
                            } else {
                                // For subscriptions, only the first pricing phase of the first
                                // offer details is reported, whatever kind of phase that is.
                                details
                                    .subscriptionOfferDetails
                                    ?.firstOrNull()
                                    ?.pricingPhases
                                    ?.pricingPhaseList
                                    ?.firstOrNull()
                                    ?.let { product ->
                                        Singular.revenue(
                                            product.priceCurrencyCode,
                                            product.priceAmountMicros / 1000000.0,
                                            info,
                                            mapOf("premium_helper_version" to "5.3.3-billing-fix")
                                        )
                                    }
                            }
                        }
                    } else {
                        Timber.d("[SingularManager] onPaidAdImpression() called. Singular disabled by configuration.")
                    }
                }
                // Called without the close-button flag, so a successful purchase closes or
                // navigates without logging a close click.
                finishScreen()
            } else {
                // On failure, the response code and debug message are logged. The screen stays
                // open and the finished job allows a retry.
                premiumHelper.analytics.engine.sendEvent("Purchase_failed",
                    mapOf(
                        "offer" to offer,
                        "sku" to selectedOffer.sku,
                        "error_code" to result.billingResult.responseCode,
                        "error_message" to (result.billingResult.debugMessage ?: ""),
                        "paywall_type" to paywallType.value,
                        "layout_id" to (layoutId ?: ""),
                        "screen_mode" to screenMode.value
                    )
                )
            }
        }
    }
}
