/*
 * Rewarded-ad manager on top of FullscreenAdManager that hands loading and showing to a
 * RewardedAdProvider chosen by RewardedAdProviderFactory. Both g and showRewardedAd stop when b.i
 * rejects AdType.REWARDED or when f.h() gives a blank ad unit id. Otherwise the provider loads the
 * ad, or shows it with the caller's callback wrapped in PremiumRewardedAdCallback.
 */
package app.ads.rewarded

import android.app.Activity
import android.app.Application
import androidx.fragment.app.FragmentActivity
import app.constants.RewardAdCallback
import com.telriro.ads.AdType
import com.telriro.ads.fullscreen.FullscreenAdManager
import com.telriro.premiumhelper.Analytics
import com.telriro.premiumhelper.configuration.Configuration
import premium.util.AdsProviderSettings
import premium.util.LoadTimeReport
import premium.util.PerformanceEventGate

class RewardedAdManager2(application: Application, analytics: Analytics, premiumHelper: com.telriro.premiumhelper.d_2, configuration: Configuration, scope: m10.d_2) : FullscreenAdManager(application, analytics, premiumHelper, configuration, scope) {
    val adType: AdType
    val logTag = "[RewardedManager]"
    val providerFactory: RewardedAdProviderFactory
    var provider: RewardedAdProvider<*>
    /**
     * Runs the superclass step, then increments nativeCount on the AdsProviderSettings instance
     * from getInstance, once per call.
     */
    override fun c() {
        super.c()
        AdsProviderSettings.getInstance().nativeCount++
    }

    override fun e(): AdType {
        return adType
    }

    override fun f(): String {
        return logTag
    }

    override suspend fun g(activity: Activity) {
        val isAllowed: Boolean = b.i(AdType.REWARDED)
        val tag = logTag
        if (!isAllowed) {
            s40.a_2.a.l("$tag Ad forbidden by app configuration param PH_ALLOWED_AD_TYPES")
            return
        }
        val adUnitId = f.h()
        // isBlank also rejects whitespace-only ids such as "  ", so no load request is made for
        // them.
        if (adUnitId.isBlank()) {
            com.telriro.ads.d_2.c_2.a(tag, adType)
            return
        }
        val currentProvider = provider
        currentProvider.loadAd(activity, adUnitId, this)
    }

    override fun k() {
        // The provider is replaced before super.k() runs, so anything super.k() does already sees
        // the newly chosen provider.
        val p = providerFactory.createProvider(b)
        provider = p
        super.k()
    }

    override fun m(success: Boolean) {
        // Elapsed milliseconds since this.i. For example, a current time of 10500 and i of 10000
        // give 500, which is logged and put into the LoadTimeReport.
        val currentTimeMillis = System.currentTimeMillis() - this.i
        s40.a_2.a.a("$logTag onLoadingFinished:time=$currentTimeMillis")
        val instance = AdsProviderSettings.getInstance()
        PerformanceEventGate.runIfPerformanceEventsEnabled(
            LoadTimeReport(
                currentTimeMillis, instance
            )
        )
    }

    public override fun o(delay: Long) {
        s40.a_2.a.a("$logTag preCacheAd called")
        // super.o(delay) is reached only when b.e returns true for b_2.e0; otherwise the call ends
        // after the message.
        if (!b.e(com.telriro.premiumhelper.b_2.e0)) {
            s40.a_2.a.a("$logTag rewardedAd precaching is disabled. Return.")
        } else {
            super.o(delay)
        }
    }

    fun showRewardedAd(activity: FragmentActivity, callback: RewardAdCallback) {
        var isRequestAllowed: Boolean
        val tag = logTag
        s40.a_2.a.a("$tag showRewardedAd")
        val isAllowed: Boolean = b.i(AdType.REWARDED)
        if (!isAllowed) {
            s40.a_2.a.l("$tag Ad forbidden by app configuration param PH_ALLOWED_AD_TYPES")
            callback.c(com.telriro.ads.d_2.e_2)
            isRequestAllowed = false
        } else {
            // Once b.i allows the type, super.d(callback) decides whether the show continues, and
            // a false result ends the method with no provider call.
            isRequestAllowed = super.d(callback)
        }
        if (isRequestAllowed) {
            val adUnitId = f.h()
            if (adUnitId.isBlank()) {
                val error = com.telriro.ads.d_2.c_2
                com.telriro.ads.d_2.c_2.a(tag, adType)
                callback.c(error)
                return
            }
            val currentProvider = provider
            currentProvider.showAd(
                activity,
                adUnitId,
                this,
                PremiumRewardedAdCallback(
                    this,
                    callback,
                    activity
                )
            )
        }
    }

    /**
     * Runs after the superclass constructor. providerFactory must be assigned before provider,
     * because the first provider comes from providerFactory.createProvider(configuration).
     */
    init {
        this.adType = AdType.REWARDED
        this.providerFactory = RewardedAdProviderFactory(scope, analytics)
        this.provider = providerFactory.createProvider(configuration)
    }
}
