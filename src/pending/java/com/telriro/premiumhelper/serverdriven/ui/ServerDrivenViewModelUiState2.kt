package com.telriro.premiumhelper.serverdriven.ui

import androidx.room.i
import app.callback.DispatchCallback
import com.evritec.composeremote.component.u_2
import com.telriro.premium.base.PremiumData
import com.telriro.premium.base.UiState

// Combines the premium state and the loaded layout into the screen state
internal fun ServerDrivenViewModel.combineUiState(): suspend (UiState<PremiumData>, u_2?) -> ServerDrivenState =
    { uiState, layoutState ->
        s40.a_2.a(
            "[SERVER_DRIVEN] uiState: " +
                uiState +
                ", layoutState.variables: " +
                layoutState?.a
        )
        if (layoutState != null) {
            // Any non-success premium state still shows the layout, just with an empty price
            // string.
            val priceText = (uiState as? UiState.Success<PremiumData>)?.data?.priceText ?: ""
            ServerDrivenState.LoadedState(layoutState, priceText, i(this, 6), DispatchCallback(this, 12))
        } else {
            s40.a_2.l("[SERVER_DRIVEN] layoutState is null")
            // A null layout is terminal here: the activity reacts to EmptyState by finishing.
            ServerDrivenState.EmptyState
        }
    }
