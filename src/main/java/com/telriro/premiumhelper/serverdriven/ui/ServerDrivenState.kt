/*
 * Lists the screen's states: loading, empty, and loaded with the layout, price text and two button
 * callbacks.
 */
package com.telriro.premiumhelper.serverdriven.ui

import androidx.room.i
import app.callback.DispatchCallback
import com.evritec.composeremote.component.LayoutWithVariables as u_2

sealed interface ServerDrivenState {
    object LoadingState : ServerDrivenState

    object EmptyState : ServerDrivenState

    data class LoadedState(
        val layoutWithVariables: u_2,
        val priceText: String,
        val onCloseButtonClick: i,
        val onCtaButtonClick: DispatchCallback
    ) : ServerDrivenState {
        /**
         * Logs show this state under the name PremiumJsonViewState, not LoadedState.
         */
        override fun toString(): String =
            "PremiumJsonViewState(layoutWithVariables=$layoutWithVariables, priceText=$priceText, " +
                "onCloseButtonClick=$onCloseButtonClick, onCtaButtonClick=$onCtaButtonClick)"
    }
}
