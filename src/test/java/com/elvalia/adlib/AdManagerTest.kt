package com.elvalia.adlib

import android.app.Activity
import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.elvalia.adlib.decider.remote.AdLoadType
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The ad networks answer "no ad": asking for an interstitial tells the caller at once, so it goes on. */
@RunWith(RobolectricTestRunner::class)
class AdManagerTest {

    @Test
    fun interstitialWithNoFillTellsTheCallerThatNoAdShows() {
        val app = RuntimeEnvironment.getApplication()
        AdManager.setAdController(AdController.Builder(app).build(AdLoadType.BIDDING))
        AdManager.initialize()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = mutableListOf<String>()
        AdManager.showAd(activity, object : FullScreenContentCallback() {
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                events += "failed"
            }

            override fun onAdShowedFullScreenContent() {
                events += "showed"
            }
        })
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("failed"), events)
        assertFalse(AdManager.isAdAvailable())
    }
}
