// Stand-in for the ad service's "interstitial after done" step (ads can't be had here): there is
// never an ad to show, so the caller's fallback runs at once and the dismiss callback is never
// called.
package androidx.compose.ui.text.font

import android.app.Activity
import com.google.android.gms.ads.FullScreenContentCallback

object InterstitialAdManager {

    fun showDoneInterstitial(
        activity: Activity,
        dismissedCallback: FullScreenContentCallback,
        fallbackCallback: () -> Unit
    ) {
        fallbackCallback()
    }
}
