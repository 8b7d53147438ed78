/*
 * Keeps process-wide ad state in this object's memory: the last ad time, a system-dialog flag, the
 * resumed-in-app flag and a map from ad unit to activity name. These values reset whenever the
 * process restarts. The interval and rewarded floor are read from the default shared preferences
 * on each call, and the premium check is delegated to AppStateUtils.
 */
package com.elvalia.adlib

import android.content.Context
import android.preference.PreferenceManager
import appstate.AppStateUtils

internal object AdPreferences {

    private var systemDialogAppeared = false

    /**
     * False right after the app comes back from background (or an ignored activity such as an ad
     * or billing screen resumes): the next interstitial is skipped once.
     */
    private var resumedInApp = true

    private var pausedActivityResumed = false
    private val activityNameByAdUnit = HashMap<String, String>()

    /**
     * Removing the entry returns the stored name and clears it, so each name comes back at most
     * once; the result is null if nothing was stored or it was already popped.
     */
    fun popActivityName(adUnitId: String): String? {
        return activityNameByAdUnit.remove(adUnitId)
    }

    /**
     * A second put for the same ad unit replaces the earlier name.
     */
    fun putActivityName(adUnitId: String, activityName: String) {
        activityNameByAdUnit[adUnitId] = activityName
    }

    /**
     * Stays 0 until setLastAdTime is first called.
     */
    private var lastAdTime: Long = 0

    fun getLastAdTime() = lastAdTime

    fun isSystemDialogAppeared() = systemDialogAppeared

    fun setLastAdTime(time: Long) {
        lastAdTime = time
    }

    fun setSystemDialogAppeared(appeared: Boolean) {
        systemDialogAppeared = appeared
    }

    fun isResumedInApp() = resumedInApp

    fun setResumedInApp(resumed: Boolean) {
        resumedInApp = resumed
    }

    fun setPausedActivityResumed(resumed: Boolean) {
        pausedActivityResumed = resumed
    }

    fun getInterInterval(context: Context): Long {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Falls back to 5 when the "inter_inter" key was never written.
        return sharedPreferences.getLong("inter_inter", 5L)
    }

    fun getRewardedInterFloor(context: Context): Long {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Falls back to 5000 when the key is absent.
        return sharedPreferences.getLong(
            "rewarded_inter_floor",
            5000L
        )
    }

    fun isPremiumUser(context: Context): Boolean {
        return AppStateUtils.isPremium(context)
    }
}
