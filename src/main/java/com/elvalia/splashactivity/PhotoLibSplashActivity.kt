/*
 * Shows a splash screen with a Lottie animation while an app-open ad loads, shows the ad if it
 * loads in time, then opens the main activity that the subclass names. Three coroutines share a
 * local StateFlow. The first turns the ad library's load states into AdState values. The second
 * waits on those values, up to two 5-second windows, and then either shows the ad or navigates.
 * The third watches the ad's show states and navigates once the ad finishes or fails. Every
 * navigation goes through navigateToMain, which waits for the RESUMED state before starting the
 * next activity.
 */
package com.elvalia.splashactivity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.elvalia.adlib.AdSettings
import com.elvalia.adlib.formats.appopen.AppOpenLoadState
import com.elvalia.adlib.formats.appopen.AppOpenShowState
import splash.R
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import savedstate.SavedStateHelper

/**
 * Subclasses give only the target activity class; the splash timing and the ad flow are fixed
 * here.
 */
abstract class PhotoLibSplashActivity : AppCompatActivity() {
    private var lottieView: LottieAnimationView? = null

    /**
     * Override this method to specify the MainActivity class for navigation.
     */
    abstract fun getMainActivityClass(): Class<*>

    companion object {
        // Milliseconds; used as the minimum splash time after the ad closes and as the length of
        // each of the two ad-wait windows.
        private const val SPLASH_DELAY = 5000L
    }

    /**
     * Reset when the wait coroutine starts, so elapsed time is measured from the start of ad
     * waiting, not from construction.
     */
    private var startTimeMillis = System.currentTimeMillis()

    /**
     * For example, if the ad closes 3200 ms after start, this waits 1800 ms more; at 6000 ms it
     * navigates at once.
     */
    private fun navigateToMainWithDelayIfNeed() {
        val elapsed = System.currentTimeMillis() - startTimeMillis
        if (elapsed >= SPLASH_DELAY) {
            navigateToMain()
        } else {
            lifecycleScope.launch {
                delay(SPLASH_DELAY - elapsed)
                navigateToMain()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An intent that carries FLAG_ACTIVITY_CLEAR_TOP skips the layout, the ad setup and the
        // wait, and passes splashShowed as false.
        if (!isFreshLaunch()) {
            navigateToMain(splashShowed = false)
            return
        }
        setContentView(R.layout.activity_splash)
        lottieView = findViewById<LottieAnimationView>(R.id.lottieAnimationView)
        lottieView!!.setAnimation(R.raw.splash_screen_animation)

        // Initialize AdLib
        SavedStateHelper.runWithSavedState(savedInstanceState) { AdSettings.initialize() }
        // Starts at IDLE and only the collector below changes it; the wait coroutine reads it,
        // either by filtering or through value.
        val adLoadStatesFlow = MutableStateFlow(AdState.IDLE)

        lifecycleScope.launch {
            AdSettings.appOpenLoadStates().collectLatest { adLoadState ->
                when (adLoadState) {
                    is AppOpenLoadState.Loaded -> {
                        adLoadStatesFlow.emit(AdState.LOADED)
                    }

                    AppOpenLoadState.Failed,
                    AppOpenLoadState.Expired,
                    AppOpenLoadState.Error,
                        -> {
                        adLoadStatesFlow.emit(AdState.FAILED_TO_LOAD)
                    }
                }
            }
        }
        lifecycleScope.launch {
            startTimeMillis = System.currentTimeMillis()
            // Null if no LOADED value arrives within SPLASH_DELAY; otherwise LOADED.
            val adLoadedAfterWait5Sec =
                withTimeoutOrNull(SPLASH_DELAY) {
                    adLoadStatesFlow.filter { it == AdState.LOADED }.first()
                }

            if (adLoadedAfterWait5Sec == AdState.LOADED) {
                // Runs the show call only while resumed, then cancels the outer coroutine, which
                // ends repeatOnLifecycle so that a later resume does not show the ad again.
                lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    AdSettings.showAppOpen(this@PhotoLibSplashActivity)
                    if (this@launch.isActive) this@launch.cancel()
                }
            } else {
                // FAILED_TO_LOAD means navigate now; IDLE gets a second window that ends on any
                // result. For example, a load at 7 s shows the ad, a failure at 7 s navigates, and
                // nothing by 10 s navigates.
                if (adLoadStatesFlow.value != AdState.IDLE) {
                    navigateToMain()
                } else {
                    val adLoadedAfterWaitAnotherly5Sec =
                        withTimeoutOrNull(SPLASH_DELAY) {
                            adLoadStatesFlow.filter { it != AdState.IDLE }.first()
                        }

                    if (adLoadedAfterWaitAnotherly5Sec == AdState.LOADED) {
                        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                            AdSettings.showAppOpen(this@PhotoLibSplashActivity)
                            if (this@launch.isActive) this@launch.cancel()
                        }
                    } else {
                        navigateToMain()
                    }
                }
            }
        }

        lifecycleScope.launch {
            // Collected only while resumed. Showing and Loading keep the user waiting.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                AdSettings.appOpenShowStates().collectLatest { appOpenState ->
                    when (appOpenState) {
                        AppOpenShowState.Showing,
                        AppOpenShowState.Loading,
                            -> {
                            // Do nothing
                        }

                        AppOpenShowState.Dismissed,
                        AppOpenShowState.Clicked,
                        AppOpenShowState.Impression,
                        AppOpenShowState.Completed,
                            -> {
                            navigateToMainWithDelayIfNeed()
                            // Cancelling here stops later show states from starting another
                            // navigation from this collector.
                            if (this@launch.isActive) this@launch.cancel()
                        }

                        // A failed show skips the minimum splash time.
                        AppOpenShowState.Failed -> {
                            navigateToMain()
                            if (this@launch.isActive) this@launch.cancel()
                        }
                    }
                }
            }
        }
    }

    /**
     * splashShowed goes to the main activity as an extra; it is false only on the non-fresh path
     * in onCreate.
     */
    private fun navigateToMain(splashShowed: Boolean = true) {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                val intent = Intent(this@PhotoLibSplashActivity, getMainActivityClass()).apply {
                    // For ACTION_EDIT or ACTION_SEND, the action, data URI and extras are
                    // forwarded so the main activity receives the shared or edited content.
                    if (this@PhotoLibSplashActivity.intent.action == Intent.ACTION_EDIT || this@PhotoLibSplashActivity.intent.action == Intent.ACTION_SEND) {
                        // Copy extras if available
                        this@PhotoLibSplashActivity.intent.extras?.let { putExtras(it) }
                        // Copy action
                        action = this@PhotoLibSplashActivity.intent.action
                        // Copy data URI
                        data = this@PhotoLibSplashActivity.intent.data
                    }
                    putExtra("splashShowed", splashShowed)
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
                startActivity(intent)
                // finish removes the splash from the back stack, and the cancel stops this block
                // from running again on a later resume.
                finish()
                if (this@launch.isActive) this@launch.cancel()
            }
        }
    }

    private fun isFreshLaunch(): Boolean {
        // Kotlin's infix and binds tighter than !=, so this is true when the CLEAR_TOP bit is not
        // set.
        return intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != Intent.FLAG_ACTIVITY_CLEAR_TOP
    }

    override fun onBackPressed() {
        // Disable back press on splash
    }

    override fun onDestroy() {
        // Any exception from clearing Lottie's cache is dropped so that super.onDestroy still
        // runs.
        kotlin.runCatching {
            LottieCompositionFactory.clearCache(this)
        }
        super.onDestroy()
    }

    override fun onPause() {
        // lottieView stays null on the non-fresh path, hence the safe calls here and in onResume.
        lottieView?.pauseAnimation()

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        lottieView?.resumeAnimation()
    }

    /**
     * IDLE means no load result yet; the other two values are final outcomes of a load attempt.
     */
    private enum class AdState {
        IDLE,
        LOADED,
        FAILED_TO_LOAD,
    }
}
