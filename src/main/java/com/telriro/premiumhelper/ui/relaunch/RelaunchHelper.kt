/*
 * Watches resumes until the first ordinary screen, passing over premium screens, excluded screens
 * and the billing library's purchase proxy, then shows the ad there.
 */
package com.telriro.premiumhelper.ui.relaunch

import android.app.Activity
import android.app.Application
import com.android.billingclient.api.ProxyBillingActivity
import com.elvalia.adlib.AdManager
import com.telriro.premium.base.PremiumActivity
import com.telriro.premiumhelper.util.EmptyActivityLifecycleCallbacks

/** The relaunch offer's helper: the Application, on which it follows the screens. */
class RelaunchHelper(val app: Application)

/**
 * Registered when the relaunch offer closes: on the next screen the app shows (not a premium
 * screen, not Play's purchase screen) it shows the interstitial that follows the offer, once.
 */
class RelaunchLifecycleCallbacks(private val relaunchHelper: RelaunchHelper) : EmptyActivityLifecycleCallbacks() {

    override fun onActivityResumed(activity: Activity) {
        if (activity is PremiumActivity || activity is RelaunchCoordinator.ExcludedActivity || activity is ProxyBillingActivity) return
        // Removed before the ad shows, so later resumes, including the return from the ad, show
        // nothing more.
        relaunchHelper.app.unregisterActivityLifecycleCallbacks(this)
        AdManager.showAd(activity)
    }
}
