/*
 * Keeps one native ad preloaded and exposes its result as a flow. The state lives in
 * nativeAdState, which getNativeAd, preloadAd and the init collector all read and write.
 * setController must be called before any loading happens; until then getNativeAd reports Idle and
 * preloadAd returns early. preloadAd suspends in loadAd, which turns the AdLoader callbacks into
 * one NativeAdState, and then stores it, destroying any ad it replaces. When the flow collected in
 * init emits true, the held ad is destroyed, the state becomes Disabled and the scope is
 * cancelled.
 */
package com.elvalia.adlib.formats.nativead

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.elvalia.adlib.AdEventLogger
import com.elvalia.adlib.AdResponseUtils
import com.elvalia.adlib.AdPreferences
import com.elvalia.adlib.formats.nativead.controller.NativeController
import com.elvalia.adlib.model.AdConfig
import com.elvalia.adlib.model.AdNativeMode
import androidx.compose.ui.node.z_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map

class NativeAdPreLoader(
    private val appContext: Context,
    private val adConfig: AdConfig
) {
    /**
     * With SupervisorJob, one failing child launch does not cancel the others; children run on the
     * main dispatcher.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Every returned flow maps this StateFlow, so collectors see later state changes and not just
     * a snapshot.
     */
    private val nativeAdState = MutableStateFlow<NativeAdState>(LoadingNativeAdState)
    private lateinit var controller: NativeController

    init {
        coroutineScope.launch {
            withContext(Dispatchers.Default) {
                // collectLatest cancels the previous handler if a newer value arrives before it
                // finishes.
                z_2.getInstance(appContext).isAppProAsFlow().collectLatest { isPro ->
                    if (isPro == true) {
                        withContext(Dispatchers.Main) {
                            // The held ad is destroyed before the state is swapped to Disabled, so
                            // it is not left without an owner.
                            nativeAdState.value.result.let {
                                if (it is NativeAdResult.Loaded) {
                                    it.ad?.destroy()
                                }
                            }

                            nativeAdState.emit(DisabledNativeAdState)
                        }

                        // Cancelling the scope stops this collector and any pending delayed
                        // reloads, and later launches on it never run their bodies.
                        coroutineScope.cancel()
                    }
                }
            }
        }
    }

    /**
     * The checks run in order: no controller gives Idle, a premium user gives Disabled, and mode
     * OFF gives Off. Only after all three pass can a load start.
     */
    fun getNativeAd(): Flow<NativeAdResult> {
        if (!::controller.isInitialized) {
            nativeAdState.value = IdleNativeAdState
            return nativeAdState.map { it.result }
        }

        if (AdPreferences.isPremiumUser(appContext)) {
            nativeAdState.value = DisabledNativeAdState
            return nativeAdState.map { it.result }
        }

        if (adConfig.adNativeMode == AdNativeMode.OFF.modeName) {
            nativeAdState.value = OffNativeAdState
            return nativeAdState.map { it.result }
        }

        // Idle and Failed reset the controller and start a fresh load. A Retryable state restarts
        // only when canRetry is false. Any other state, such as Loading, leaves the current work
        // alone.
        when (val state = nativeAdState.value) {
            is IdleNativeAdState, is FailedNativeAdState -> {
                controller.reset()
                preloadAd()
            }

            is RetryableNativeAdState -> {
                if (!state.canRetry) {
                    nativeAdState.value = LoadingNativeAdState
                    preloadAd()
                }
            }

            else -> {
                // no-op
            }
        }

        return nativeAdState.map { it.result }
    }

    /**
     * Turns the callback-based AdLoader into one suspended result. The isActive guards let the
     * continuation resume at most once. It resumes with LoadedNativeAd on success, or with
     * currentNativeAdState() when there is no usable id or the controller answers NOT_LOAD. For
     * LOAD_IMMEDIATE and LOAD_WITH_DELAY it only invokes the matching callback.
     */
    private suspend fun loadAd(
        onImpression: () -> Unit,
        onLoadImmediate: () -> Unit,
        onLoadWithDelay: () -> Unit
    ): NativeAdState = suspendCancellableCoroutine { continuation ->
        val adUnitResId = controller.getBiddingId()

        // A null bidding id means no ad unit is available, so the current state is reported back
        // and no request is made.
        if (adUnitResId == null) {
            if (continuation.isActive) {
                continuation.resume(value = currentNativeAdState()) {}
            }
            return@suspendCancellableCoroutine
        }

        // The controller returns a string resource id, which is resolved here to the ad unit id.
        val adUnitId = appContext.getString(adUnitResId)

        if (adUnitId.isBlank()) {
            if (continuation.isActive) {
                continuation.resume(value = currentNativeAdState()) {}
            }
            return@suspendCancellableCoroutine
        }

        val adLoader = AdLoader.Builder(appContext, adUnitId)
            .forNativeAd { ad ->
                ad.setOnPaidEventListener { adValue ->
                    AdEventLogger.logPaidEvent(
                        context = appContext,
                        adType = "native_ad",
                        adUnit = adUnitId,
                        responseInfo = AdResponseUtils.getAdapterSimpleName(ad.responseInfo),
                        adValue = adValue
                    )
                }

                if (continuation.isActive) {
                    continuation.resume(value = LoadedNativeAd(ad)) {}
                }
            }
            .withAdListener(object : AdListener() {
                override fun onAdImpression() {
                    super.onAdImpression()

                    onImpression()
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)

                    // The controller picks the reaction to each failure; any other value resumes
                    // nothing.
                    when (controller.getFailureState()) {
                        NativeController.FailureState.NOT_LOAD -> {
                            if (continuation.isActive) {
                                continuation.resume(value = currentNativeAdState()) {}
                            }
                        }

                        NativeController.FailureState.LOAD_IMMEDIATE -> {
                            onLoadImmediate()
                        }

                        NativeController.FailureState.LOAD_WITH_DELAY -> {
                            onLoadWithDelay()
                        }

                        else -> Unit
                    }
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()

                    controller.onAdLoaded()
                }
            })
            .withNativeAdOptions(
                NativeAdOptions
                    .Builder()
                    .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY)
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                    .build()
            )
            .build()

        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Called both by getNativeAd and by the reload callbacks. Mode OFF is checked before the
     * controller, so Off is reported even when no controller is set.
     */
    fun preloadAd() {
        if (adConfig.adNativeMode == AdNativeMode.OFF.modeName) {
            nativeAdState.value = OffNativeAdState
            return
        }

        if (!::controller.isInitialized) {
            return
        }

        coroutineScope.launch {
            if (!isActive) {
                return@launch
            }

            val state = loadAd(
                onImpression = {
                    coroutineScope.launch {
                        if (!isActive) {
                            return@launch
                        }

                        delay(60_000)
                        preloadAd()
                    }
                },
                onLoadImmediate = {
                    coroutineScope.launch {
                        if (!isActive) {
                            return@launch
                        }

                        preloadAd()
                    }
                },
                onLoadWithDelay = {
                    coroutineScope.launch {
                        if (!isActive) {
                            return@launch
                        }

                        // Waits 1 000 ms before retrying.
                        delay(1_000)
                        preloadAd()
                    }
                }
            )

            when (state) {
                is LoadedNativeAd -> {
                    // The previous ad is destroyed before the new one takes its place.
                    nativeAdState.value.result.let {
                        if (it is NativeAdResult.Loaded) {
                            it.ad?.destroy()
                        }
                    }
                }

                else -> {
                    // A failed reload leaves the currently shown ad and its state in place.
                    if (nativeAdState.value.result is NativeAdResult.Loaded) {
                        return@launch
                    }
                }
            }

            // Reached on success, or on failure when no ad is currently loaded.
            nativeAdState.value = state
        }
    }

    /**
     * Maps the current state to the value a failed attempt reports. For example, a Retryable state
     * with retryCount 2 becomes Failed with retryCount 2 and the same error. Any other state
     * becomes Idle, so the next getNativeAd call resets the controller and loads again.
     */
    private fun currentNativeAdState(): NativeAdState {
        return when (val state = nativeAdState.value) {
            is RetryableNativeAdState -> {
                FailedNativeAdState(
                    error = state.error,
                    retryCount = state.retryCount
                )
            }

            else -> {
                IdleNativeAdState
            }
        }
    }

    /**
     * Must be called before getNativeAd or preloadAd can start a load; calling it again replaces
     * the controller.
     */
    fun setController(controller: NativeController) {
        this.controller = controller
    }
}
