package com.telriro.ads.fullscreen.interstitial

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.withTimeoutOrNull
import logging.Logger

class InterstitialManager: FullScreenAdManager<InterstitialProvider>() {
    /**
     * Suspend until an interstitial ad READY or load FAILURE occurs.
     * Returns true if ad is ready, false if load failed or the timeout elapsed.
     */
    suspend fun waitForInterstitial(timeout: Long, giveUpOnError: Boolean): Boolean {
        // The timeout, in milliseconds, also covers awaiting the provider. On expiry the block
        // yields null, which becomes false.
        return withTimeoutOrNull(timeout) {
            Logger.Default.log("$logTag waitForInterstitial started, timeout=$timeout" + "ms, giveUpOnError=$giveUpOnError")

            // Get provider (suspend) to obtain its ready state flow
            val provider = providerDeferred.await()

            // Only non-null ready-state values count, and each one maps to true.
            val ready = provider.readyState.filterNotNull().map { true }

            if (giveUpOnError) {
                // Whichever flow emits first decides the result. False failure values are filtered
                // out.
                merge(
                    ready, // success
                    failedState.filter { it }.map { false } // failure
                ).first()
            } else {
                // Failures are ignored here, so only readiness or the timeout ends the wait.
                ready.first() // wait only for ready, even if failed
            }
        } ?: false
    }
}
