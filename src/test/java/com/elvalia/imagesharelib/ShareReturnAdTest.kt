/*
 * Checks, under Robolectric, how the ad library treats the return from an outside app started by
 * the share screen. Each test gets its own AdController in setUp, and tearDown clears it, so
 * another test's controller cannot decide which ad is skipped. The test initializes the library
 * and lets ten seconds of main-looper time pass. It opens ImageShareActivity on a small PNG and
 * calls showAd until one failure is recorded. It then clicks the share container and checks that
 * the next call records nothing, while the call after that fails again.
 */
package com.elvalia.imagesharelib

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import com.elvalia.adlib.AdController
import com.elvalia.adlib.AdManager
import com.elvalia.adlib.decider.remote.AdLoadType
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Sharing from the share screen starts an outside app; the return to the app is no new app start,
 * so the ad library skips its next full-screen ad once (then asks again: no fill here).
 */
@RunWith(RobolectricTestRunner::class)
class ShareReturnAdTest {

    @Before
    fun setUp() {
        // AdManager keeps its first controller for the process; this test starts its own.
        AdManager.adController = null
        // The controller is built for BIDDING loads, and because the field was nulled first, this
        // controller is the one the rest of the test uses.
        AdManager.setAdController(AdController.Builder(RuntimeEnvironment.getApplication()).build(AdLoadType.BIDDING))
    }

    @After
    fun tearDown() {
        AdManager.adController = null
    }

    /**
     * Only failures are recorded, so a call that adds nothing was skipped rather than tried;
     * idling the main looper runs the posted callback before the caller asserts.
     */
    private fun showAd(activity: ImageShareActivity, events: MutableList<String>) {
        AdManager.showAd(activity, object : FullScreenContentCallback() {
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                events += "failed"
            }
        })
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theFullScreenAdAfterSharingIsSkippedOnce() {
        val app = RuntimeEnvironment.getApplication()
        AdManager.initialize()
        // Ten seconds of looper time lets work that initialize posts with a delay run before the
        // screen opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        val file = File(app.cacheDir, "shared.png")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val activity = Robolectric.buildActivity(
            ImageShareActivity::class.java, ImageShareActivity.createIntent(app, file.absolutePath)
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // Asked for until the ad library tries one (a fresh return to the app, or an outside screen
        // an earlier screen opened, skips one first).
        val events = mutableListOf<String>()
        // At most three calls are made: once a failure is in the list, later iterations do
        // nothing, so exactly one failure is expected however many skips came first.
        repeat(3) { if (events.isEmpty()) showAd(activity, events) }
        assertEquals(listOf("failed"), events)

        activity.findViewById<View>(R.id.lyShareContainer).performClick()
        // This is the first call after the share click, and the list must stay at its single
        // entry.
        showAd(activity, events)
        assertEquals(listOf("failed"), events)
        showAd(activity, events)
        assertEquals(listOf("failed", "failed"), events)
    }
}
