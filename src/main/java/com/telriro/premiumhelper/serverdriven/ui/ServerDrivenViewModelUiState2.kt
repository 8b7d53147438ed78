/*
 * Produces a suspend function that merges the premium state and an optional layout into one state.
 * A present layout always yields a loaded state, while a missing one yields the empty state that
 * makes the activity finish.
 */
package com.telriro.premiumhelper.serverdriven.ui

import androidx.room.i
import app.callback.DispatchCallback
import com.evritec.composeremote.component.LayoutWithVariables as u_2
import com.telriro.premium.base.PhPremiumUiSuccess as PremiumData
import com.telriro.premium.base.PremiumUiState as UiState

// Combines the premium state and the loaded layout into the screen state
internal fun ServerDrivenViewModel.combineUiState(): suspend (UiState<PremiumData>, u_2?) -> ServerDrivenState =
    { uiState, layoutState ->
        timber.log.Timber.d(
            "[SERVER_DRIVEN] uiState: " +
                uiState +
                ", layoutState.variables: " +
                layoutState?.variables
        )
        if (layoutState != null) {
            // Only a Success state supplies a price, and any other state gives an empty string, so
            // the layout still shows without a price.
            val priceText = (uiState as? UiState.Success<PremiumData>)?.value?.priceText ?: ""
            ServerDrivenState.LoadedState(layoutState, priceText, i(this, 6), DispatchCallback(this, 12))
        } else {
            timber.log.Timber.w("[SERVER_DRIVEN] layoutState is null")
            ServerDrivenState.EmptyState
        }
    }
