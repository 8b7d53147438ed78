/*
 * Gives the tool screens a static show call: it stamps the time of each show request and hands the
 * activity to AdManager, which shows the ad.
 */
package com.elvalia.adlib

import android.app.Activity

/**
 * In no file; written from the tool activities (drip, spiral, square) that call the interstitial this way:
 * the ad library's interstitial through [AdManager], whose controller loads the next ad itself after
 * each show.
 */
object AdInterstitial {

    /** The ad unit the spiral screen's ads config names: the interstitial waterfall's unit. */
    const val DEFAULT_AD_ID = "interstitial_waterfall"

    /**
     * When the last interstitial of these screens was shown, in ms (the drip screen's ads config takes
     * it as its last shown time); none is shown by this object before the first save, so 0.
     */
    var inProgress: Long = 0L
        private set

    @JvmStatic
    fun showInterstitial(activity: Activity) {
        // The time is set before the show call, so it marks the request even if no ad appears.
        inProgress = System.currentTimeMillis()
        AdManager.showAd(activity)
    }

    /** The controller keeps an interstitial loaded; a screen's request adds nothing. */
    fun loadInterstitial(activity: Activity) {
    }
}
