package com.telriro.premiumhelper.ui.relaunch

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.android.billingclient.api.ProxyBillingActivity
import com.elvalia.adlib.AdManager
import com.telriro.premium.base.PremiumActivity

/** The relaunch offer's helper: the Application, on which it follows the screens. */
class RelaunchHelper(val app: Application)

/**
 * Registered when the relaunch offer closes: on the next screen the app shows (not a premium
 * screen, not Play's purchase screen) it shows the interstitial that follows the offer, once.
 */
class RelaunchLifecycleCallbacks(private val relaunchHelper: RelaunchHelper) : Application.ActivityLifecycleCallbacks {

    override fun onActivityResumed(activity: Activity) {
        if (activity is PremiumActivity || activity is RelaunchCoordinator.ExcludedActivity || activity is ProxyBillingActivity) return
        relaunchHelper.app.unregisterActivityLifecycleCallbacks(this)
        AdManager.showAd(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
