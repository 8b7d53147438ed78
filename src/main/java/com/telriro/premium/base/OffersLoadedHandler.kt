package com.telriro.premium.base

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Starts the one-time offer timer on the main thread when the one-time offer is shown.
 */
internal class OffersLoadedHandler(private val viewModel: PremiumViewModel) {

    suspend operator fun invoke() {
        with (viewModel) {
            if (isSingleLayout && !isStartLikePro) {
                // Main.immediate starts the timer inline when the caller is already on the main
                // thread.
                withContext(Dispatchers.Main.immediate) {
                    OneTimeOfferTimerStarter(viewModel)()
                }
            }
        }
    }

}
