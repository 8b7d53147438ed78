/*
 * onNavigateBack hands the activity to AdManager.showAd, which decides whether an ad appears.
 */
package navigation

import android.app.Activity
import com.elvalia.adlib.AdManager

/**
 * A tool's screen closed with its result and the editor shows again: the interstitial ad may show
 * on this way back (the ad stand-in answers "no ad").
 */
object NavigationEventHandler {

    fun onNavigateBack(activity: Activity) {
        AdManager.showAd(activity)
    }
}
