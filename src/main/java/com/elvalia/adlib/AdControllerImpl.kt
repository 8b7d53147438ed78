/*
 * Coordinates the app's ad formats: it turns the caller's chosen modes into one shared AdConfig,
 * creates each format object lazily on first use, and gates full-screen shows on premium status, a
 * pending system-dialog flag and a minimum gap since the last ad. initMobileAds is meant to run
 * first. It starts the SDK for non-premium users, waits for the decider to settle on waterfall or
 * bidding before choosing interstitial and native strategies, and starts app-open and delayed
 * rewarded loads. It also copies remote config updates into the same AdConfig instance the format
 * objects were built with. App-open ads are also shown from the lifecycle callback registered in
 * the constructor.
 */
package com.elvalia.adlib

import android.app.Activity
import android.app.Application
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.elvalia.adlib.decider.remote.AdLoadType
import com.elvalia.adlib.decider.remote.AdLoadTypeDecider
import com.elvalia.adlib.formats.appopen.AdAppOpen
import com.elvalia.adlib.formats.appopen.AppOpenLoadState
import com.elvalia.adlib.formats.appopen.AppOpenShowState
import com.elvalia.adlib.formats.banner.controller.BannerController
import com.elvalia.adlib.formats.banner.controller.BiddingBannerController
import com.elvalia.adlib.formats.banner.controller.DayGroupBannerController
import com.elvalia.adlib.formats.inter.AdInterstitial
import com.elvalia.adlib.formats.nativead.NativeAdPreLoader
import com.elvalia.adlib.formats.nativead.NativeAdResult
import com.elvalia.adlib.formats.nativead.controller.BiddingNativeController
import com.elvalia.adlib.formats.nativead.controller.WaterfallNativeController
import com.elvalia.adlib.model.AdAppOpenMode
import com.elvalia.adlib.model.AdBannerMode
import com.elvalia.adlib.model.AdConfig
import com.elvalia.adlib.model.AdInterstitialMode
import com.elvalia.adlib.model.AdNativeMode
import com.elvalia.adlib.model.AdRewardedInterstitialMode
import interstitial.BiddingInterstitialStrategy
import interstitial.WaterfallInterstitialStrategy
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import rewarded.AdRewardedInterstitial

class AdControllerImpl constructor(
    private val application: Application,
    adLoadType: AdLoadType,
    appOpenMode: AdAppOpenMode,
    interstitialMode: AdInterstitialMode,
    rewardedInterOpenMode: AdRewardedInterstitialMode,
    nativeMode: AdNativeMode,
    bannerMode: AdBannerMode
) : AdController {

    /**
     * SupervisorJob keeps a failure in one launched coroutine from cancelling the others. Main
     * means every launched block and any callback it triggers runs on the UI thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Read in two ways: initMobileAds suspends on its flow until a decision arrives, while
     * createBannerController only takes the current value.
     */
    private val adLoadTypeDecider = AdLoadTypeDecider(application, adLoadType)

    // Save the config from user-defined modes
    private val adConfig = AdConfig().apply {
        // Modes are kept as name strings rather than enums. The OFF checks compare these strings,
        // and getBannerMode converts back with valueOf.
        adInterstitialMode = interstitialMode.modeName
        adRewardedInterstitialMode = rewardedInterOpenMode.modeName
        adAppOpenMode = appOpenMode.modeName
        adNativeMode = nativeMode.modeName
        adBannerMode = bannerMode.modeName
    }

    // Lazy instantiations (on-demand for AdFormats)
    private val adInterstitialLazy = lazy { AdInterstitial(application, adConfig) }
    private val adAppOpenLazy = lazy {
        // The app-open object gets this controller's scope, so its coroutine work shares the
        // scope's dispatcher and supervisor job.
        AdAppOpen(application, adConfig, scope)
    }
    private val adRewardedLazy = lazy {
        AdRewardedInterstitial(application, adConfig)
    }
    private val nativeAdPreLoaderLazy = lazy {
        NativeAdPreLoader(
            application,
            adConfig
        )
    }

    // Initialization
    init {
        // Checks
        if (adConfig.adAppOpenMode != AdAppOpenMode.OFF.modeName) {
            // check throws IllegalStateException during construction, so a non-OFF app-open mode
            // with a blank bidding_app_open resource fails as soon as the controller is built.
            check(application.getString(R.string.bidding_app_open).isNotBlank()) {
                "bidding_app_open string resource can not be empty"
            }
        }
        if (adConfig.adRewardedInterstitialMode != AdRewardedInterstitialMode.OFF.modeName) {
            check(application.getString(R.string.bidding_rewarded).isNotBlank()) {
                "bidding_rewarded string resource can not be empty"
            }
        }

        // Attach app lifecycle callback
        AdlibProcessAndActivityLifecycle(application, { activity: Activity ->
            when {
                // The order of branches matters. A pending system-dialog flag is cleared first,
                // even for premium users, so the return from that dialog is swallowed once and the
                // next foreground is evaluated normally.
                AdPreferences.isSystemDialogAppeared() -> {
                    AdPreferences.setSystemDialogAppeared(false)
                    println("AdManager - AdController systemDialogAppeared")
                }

                AdPreferences.isPremiumUser(application) -> {
                    // ad-free user, nothing to show
                }

                !isInterstitialIntervalElapsed() -> {
                    println("AdManager - AdController too frequent ad")
                }

                else -> {
                    // On the first foreground that reaches this branch, this access creates
                    // AdAppOpen if initMobileAds has not already done so.
                    adAppOpen.showAd(activity)
                }
            }
        })
    }

    // Convenience accessors
    private val adAppOpen: AdAppOpen
        get() = adAppOpenLazy.value

    private val adInterstitial: AdInterstitial
        get() = adInterstitialLazy.value

    private val adRewarded: AdRewardedInterstitial
        get() = adRewardedLazy.value

    private val nativeAdPreLoader: NativeAdPreLoader
        get() = nativeAdPreLoaderLazy.value

    // -------------------------------------------------------------------------
    // AdController interface implementation
    // -------------------------------------------------------------------------

    override fun initMobileAds() {
        // If not an ad-free user, MobileAds.initialize
        if (!AdPreferences.isPremiumUser(application.applicationContext)) {
            // Only the SDK start is skipped for premium users; the loads below are still started
            // regardless.
            MobileAds.initialize(application)
        }

        // 1) Once the load type is decided, set up and load interstitial and native ads
        scope.launch {
            // Suspends until the decider emits something other than NOT_DECIDED. first() then
            // stops collecting, so strategies are picked exactly once and later decision changes
            // are ignored.
            val adLoadType = adLoadTypeDecider
                .adLoadType
                .filter { it != AdLoadType.NOT_DECIDED }
                .first()

            /**
             * Interstitials
             *   - Waterfall
             *   - Otherwise bidding
             */
            adInterstitial.setLoadStrategy(
                when (adLoadType) {
                    // Every decision other than WATERFALL, including any future value, falls
                    // through to bidding.
                    AdLoadType.WATERFALL -> WaterfallInterstitialStrategy()
                    else -> BiddingInterstitialStrategy()
                }
            )
            // Loading starts only after a strategy has been set, because setLoadStrategy precedes
            // it in the same coroutine.
            adInterstitial.loadAd(application)

            /**
             * Native
             *   - Waterfall
             *   - Otherwise bidding
             */
            nativeAdPreLoader.setController(
                when (adLoadType) {
                    AdLoadType.WATERFALL -> WaterfallNativeController(application)
                    else -> BiddingNativeController()
                }
            )
            // Likewise, native preloading starts only after its controller is chosen.
            nativeAdPreLoader.preloadAd()
        }

        // The app-open load does not wait for the load-type decision and starts immediately.
        adAppOpen.loadAd(application)

        // 2) Pre-load first rewarded after a short delay
        scope.launch {
            // The first rewarded request is held back 7.5 seconds so it does not compete with the
            // startup loads above.
            delay(7500L)
            adRewarded.loadAd(application)
        }

        // 3) Remote config listener
        RemoteConfigHelper(application) { newAdConfig ->
            adConfig.adInterstitialSettings = newAdConfig.adInterstitialSettings
            // The interstitial is told about the update only after its settings are copied. The
            // mode fields below are copied without notifying any format.
            adInterstitial.onAdConfigUpdated(scope)

            adConfig.adAppOpenMode = newAdConfig.adAppOpenMode
            adConfig.adRewardedInterstitialMode = newAdConfig.adRewardedInterstitialMode
            adConfig.adInterstitialMode = newAdConfig.adInterstitialMode
            adConfig.adNativeMode = newAdConfig.adNativeMode
            adConfig.adBannerMode = newAdConfig.adBannerMode
        }
    }

    override fun showInterstitialAd(activity: Activity, callback: FullScreenContentCallback?) {
        // scenario 1: 'recently foregrounded' skip
        if (!AdPreferences.isResumedInApp()) {
            // skip showing inter ad
            AdPreferences.setResumedInApp(true)
            // The first call after the flag is cleared only re-arms it and returns. A later call
            // proceeds to the checks below.
            println("AdManager - AdController not show inter ad since app recently foregrounded")
            return
        }

        // scenario 2: Show inter ad
        if (AdPreferences.isSystemDialogAppeared()) {
            AdPreferences.setSystemDialogAppeared(false)
            println("AdManager - AdController systemDialogAppeared")
        } else if (AdPreferences.isPremiumUser(application)) {
            // Ad-free user, do nothing
        } else if (!isInterstitialIntervalElapsed()) {
            println("AdManager - AdController too frequent ad")
        } else {
            // load, then show
            adInterstitial.loadAd(application)
            // A load is requested right before the show. Whether the show uses an already loaded
            // ad or this request is up to AdInterstitial.
            adInterstitial.showAd(activity, callback)
        }
    }

    override fun showRewardedInterstitialAd(
        activity: Activity,
        callback: FullScreenContentCallback?,
        rewardListener: OnUserEarnedRewardListener
    ) {
        // Ad-free user -> skip
        if (AdPreferences.isPremiumUser(application)) return

        // No interval or system-dialog check applies here; only premium users are filtered out.
        adRewarded.showAd(activity, callback, rewardListener)
    }

    override fun showAppOpenAd(activity: Activity) {
        // Shows without any of the premium, dialog or interval checks used elsewhere.
        adAppOpen.showAd(activity)
    }

    override val nativeAd: Flow<NativeAdResult>
        get() = nativeAdPreLoader.getNativeAd()

    override fun createBannerController(): BannerController {
        // This is a snapshot, not a wait. While the decision is still NOT_DECIDED, the else branch
        // returns a bidding controller.
        val decision = adLoadTypeDecider.adLoadType.value
        return when (decision) {
            AdLoadType.WATERFALL ->  DayGroupBannerController(application)
            else -> BiddingBannerController()
        }
    }

    override fun isRewardedInterstitialAvailable(): Boolean {
        // With the mode OFF this returns before touching adRewarded, so the rewarded object is not
        // created just to answer the question.
        if (adConfig.adRewardedInterstitialMode == AdRewardedInterstitialMode.OFF.modeName) return false
        return adRewarded.isAdAvailable()
    }

    override fun getBannerMode(): AdBannerMode {
        // valueOf throws IllegalArgumentException if the stored name, possibly replaced by remote
        // config, does not match an AdBannerMode constant exactly.
        return AdBannerMode.valueOf(adConfig.adBannerMode)
    }

    override fun getAppOpenAdFlow(): Flow<AppOpenLoadState> {
        // Calling this creates AdAppOpen if it does not exist yet, so collectors can subscribe
        // before initMobileAds.
        return adAppOpen.loadState
    }

    override fun getAppOpenEventFlow(): Flow<AppOpenShowState> {
        return adAppOpen.showState
    }

    // -------------------------------------------------------------------------
    // Additional/Helper methods
    // -------------------------------------------------------------------------

    // Interval is given in seconds, at least one second
    fun isInterstitialIntervalElapsed(): Boolean {
        val now = System.currentTimeMillis()
        val delta = now - AdPreferences.getLastAdTime()
        // The interval is in seconds, clamped to at least 1. For example, an interval of 30 needs
        // 30000 ms since the last ad time, and an interval of 0 or a negative one needs 1000 ms.
        return delta >= max(1L, AdPreferences.getInterInterval(application)) * 1000
    }
}
