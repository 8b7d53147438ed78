/*
 * Hosts the server-driven paywall screen and turns the view model's state into UI. Each state gets
 * its own rendering: loading shows a spinner, a loaded layout is drawn, and an empty state closes
 * the screen. Focus changes separately switch fullscreen mode on or off according to a paywall
 * configuration flag.
 */
package com.telriro.premiumhelper.serverdriven.ui

import android.os.Bundle
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import com.telriro.ads.fullscreen.interstitial.InterstitialAdListener
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.PremiumHelperKeys
import com.telriro.premiumhelper.ui.relaunch.RelaunchCoordinator
import com.telriro.premiumhelper.util.FullscreenUtils

class ServerDrivenActivity :
    AppCompatActivity(),
    RelaunchCoordinator.ExcludedActivity,
    InterstitialAdListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            // The factory supplies the application, and viewModel() keeps the same instance across
            // recompositions and configuration changes.
            val viewModel: ServerDrivenViewModel =
                viewModel(factory = ServerDrivenViewModelFactory(application))
            // LoadingState is shown until the flow emits its first value.
            val state by viewModel.uiState.collectAsState(ServerDrivenState.LoadingState)
            ContentView(state)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val premiumHelper = PremiumHelper.getInstance()
        // The flag is read from the PremiumHelper singleton on every focus change, so a
        // configuration change takes effect the next time focus moves.
        val isFullScreen = premiumHelper.configuration[PremiumHelperKeys.PH_IS_PAYWALL_FULLSCREEN] as Boolean

        // Fullscreen mode only applies while the window has focus
        FullscreenUtils
            .setFullscreen(this, hasFocus && isFullScreen)
    }
}

/**
 * Each ServerDrivenState branch is handled here, so adding a new state needs a branch in this
 * when.
 */
@Composable
fun ContentView(state: ServerDrivenState) {
    when (state) {
        ServerDrivenState.LoadingState -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator()
            }
        }

        ServerDrivenState.EmptyState -> {
            val activity = LocalActivity.current
            // The effect is keyed on the activity, so finish runs once when this branch enters
            // composition and not again on each recomposition.
            LaunchedEffect(activity) {
                // Without a hosting activity, for example in a preview, the empty state just shows
                // nothing.
                if (activity != null) {
                    timber.log.Timber.d("[SERVER_DRIVEN] No layout found for SDU, finishing")
                    activity.finish()
                }
            }
        }

        is ServerDrivenState.LoadedState -> {
            // The loaded layout, the price text and both button callbacks are handed on unchanged.
            PremiumJsonView(
                state.layoutWithVariables,
                state.priceText,
                state.onCloseButtonClick,
                state.onCtaButtonClick,
            )
        }
    }
}
