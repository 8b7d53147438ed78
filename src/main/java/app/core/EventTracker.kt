/*
 * Forwards analytics events and interstitial ad requests to shared singletons. Its helpers send an
 * event only when the given activity's package name equals a supplied application id, checking
 * each id in a list in turn.
 */
package app.core

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.elvalia.common_libs.PHEventName
import com.elvalia.adlib.AdManager
import com.telriro.premiumhelper.PremiumHelper

object EventTracker {

    fun trackEvent(eventName: String) {
        PremiumHelper.getInstance().analytics.sendEvent(eventName)
    }

    /**
     * A null activity makes the safe call yield null, which never equals a String id, so nothing
     * is sent.
     */
    fun logEventIfPackageMatches(activity: FragmentActivity?, applicationId: String, event: PHEventName) {
        if (applicationId == activity?.packageName) {
            trackEvent(event.eventName)
        }
    }

    fun logEventForPackages(activity: FragmentActivity?, applicationIds: List<String>, event: PHEventName) {
        applicationIds.forEach { applicationId ->
            logEventIfPackageMatches(activity, applicationId, event)
        }
    }

    fun showInterstitialAd(activity: Activity) {
        AdManager.showAd(activity)
    }

    fun showInterstitial(activity: FragmentActivity) {
        showInterstitialAd(activity)
    }
}
