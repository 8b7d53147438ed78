/*
 * Calls the ad library's entry points under Robolectric, where no ad network fills a request, and
 * checks that the interstitial, rewarded, native, banner, app-open and splash paths each end in
 * their no-ad outcome. Each test starts with a fresh BIDDING controller given to AdManager and
 * clears the process-wide system-dialog flag. tearDown then drops the controller. Loads get their
 * time from the main looper's virtual clock, so the waits stand for delays, not real seconds.
 */
package com.elvalia.adlib

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.elvalia.adlib.decider.remote.AdLoadType
import com.elvalia.adlib.formats.appopen.AppOpenLoadState
import com.elvalia.adlib.formats.appopen.AppOpenShowState
import com.elvalia.adlib.formats.banner.AdBannerView
import com.elvalia.adlib.formats.banner.controller.DayGroupBannerController
import com.elvalia.adlib.formats.nativead.NativeAdResult
import com.elvalia.adlib.model.AdBannerMode
import com.elvalia.splashactivity.SplashUnderTest
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The ad networks answer "no ad": each format's no-ad path runs and its caller goes on. */
@RunWith(RobolectricTestRunner::class)
class AdManagerTest {

    @Before
    fun setUp() {
        // The waterfall test builds its own controller and does not hand it to AdManager.
        AdManager.setAdController(AdController.Builder(RuntimeEnvironment.getApplication()).build(AdLoadType.BIDDING))
        // The flag lives for the process: an outside screen opened by an earlier test would skip one ad.
        AdPreferences.setSystemDialogAppeared(false)
    }

    @After
    fun tearDown() {
        // AdManager keeps its first controller for the process; each test starts its own.
        AdManager.adController = null
    }

    /**
     * idleFor advances the main looper's virtual clock and runs every task due within that span.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Only the show outcomes are recorded. A "reward" entry can come only from the separate lambda
     * given to showRewardedAd.
     */
    private fun recorder(events: MutableList<String>) = object : FullScreenContentCallback() {
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            events += "failed"
        }

        override fun onAdShowedFullScreenContent() {
            events += "showed"
        }
    }

    @Test
    fun interstitialWithNoFillTellsTheCallerThatNoAdShows() {
        AdManager.initialize()
        // Ten virtual seconds give the initial loads time to end with no fill before anything is
        // shown.
        idle(10)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = mutableListOf<String>()
        AdManager.showAd(activity, recorder(events))
        shadowOf(Looper.getMainLooper()).idle()

        // The list holds one "failed" and no "showed", so the caller learns at once that nothing
        // will show.
        assertEquals(listOf("failed"), events)
    }

    @Test
    fun splashWaitsForTheAppOpenAdAndGoesOnAfterNoFill() {
        val splash = Robolectric.buildActivity(SplashUnderTest::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900))
        assertNull(shadowOf(splash).nextStartedActivity)

        // 4900 + 200 = 5100 ms, so the splash moves on between 4.9 and 5.1 virtual seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(Activity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // The wait was for the ad library's own app-open load, which got no fill.
        val loadState = AdManager.adController!!.getAppOpenAdFlow() as StateFlow<AppOpenLoadState>
        assertSame(AppOpenLoadState.Failed, loadState.value)
    }

    @Test
    fun rewardedIsNotOfferedWithNoFillAndGivesNoReward() {
        AdManager.initialize()
        idle(10)
        assertFalse(AdManager.isAdAvailable())

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = mutableListOf<String>()
        AdManager.showRewardedAd(activity, recorder(events)) { events += "reward" }
        shadowOf(Looper.getMainLooper()).idle()

        // The list has no "reward" entry, so the reward lambda was never called.
        assertEquals(listOf("failed"), events)
    }

    @Test
    fun nativeAdBlockGetsNoAdAfterNoFill() {
        AdManager.initialize()
        idle(10)

        // first() returns the flow's current value, which after the failed load must be NotLoaded.
        val result = runBlocking { AdManager.getAdStateFlow().first() }
        assertTrue(result is NativeAdResult.NotLoaded)
    }

    @Test
    fun bannerWithNoFillStaysWithoutAnAd() {
        AdManager.initialize()
        idle(10)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        val banner = AdBannerView(activity)
        activity.setContentView(banner)
        // Forty more seconds leave room for any reload the banner schedules.
        idle(40)

        // The bidding banner is asked once; with no fill its ad view stays empty.
        val adView = banner.getChildAt(0) as AdView
        assertEquals(1, banner.childCount)
        assertEquals(0, adView.childCount)
    }

    @Test
    fun bannerModeBeforeAnyControllerIsOff() {
        // setUp installed a controller, so it is cleared here to reach the state before any
        // controller exists.
        AdManager.adController = null
        assertSame(AdBannerMode.OFF, AdSettings.adBannerMode())
    }

    @Test
    fun theChosenLoadTypeIsUsedWhenTheRemoteDatabaseGivesNone() {
        val controller = AdController.Builder(RuntimeEnvironment.getApplication()).build(AdLoadType.WATERFALL)
        // The remote read fails at once; the decision is made on a background thread.
        var banner = controller.createBannerController()
        // The loop polls up to 50 times, 100 ms of real time apart, about five seconds in all.
        // Each round idles the main looper so work posted from the background thread can run.
        repeat(50) {
            if (banner !is DayGroupBannerController) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(100)
                banner = controller.createBannerController()
            }
        }
        assertTrue(banner is DayGroupBannerController)
    }

    @Test
    fun returnFromBackgroundAsksForTheAppOpenAdAndSkipsTheNextInterstitialOnce() {
        AdManager.initialize()
        idle(10)
        Robolectric.buildActivity(Activity::class.java).setup()

        // The app goes to background, then a screen resumes: a return to the app.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        // ON_START followed by ON_STOP puts the process in the background, and the activity built
        // next brings it back.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val showState = AdManager.adController!!.getAppOpenEventFlow() as StateFlow<AppOpenShowState>
        assertSame(AppOpenShowState.NotReady, showState.value)

        // Right after the return the interstitial is skipped once, then asked for again.
        val events = mutableListOf<String>()
        AdManager.showAd(activity, recorder(events))
        // The first showAd after the return calls neither callback, and the second reports
        // "failed".
        assertEquals(emptyList<String>(), events)
        AdManager.showAd(activity, recorder(events))
        assertEquals(listOf("failed"), events)
    }
}
