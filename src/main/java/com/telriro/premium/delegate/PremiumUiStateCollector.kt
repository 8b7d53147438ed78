/*
 * Forwards each premium UI state to the delegate's callback. Dismissed, error and success each go
 * to their own method, and a success carries its value.
 */
package com.telriro.premium.delegate

import com.telriro.premium.base.PremiumUiState
import kotlinx.coroutines.flow.FlowCollector

class PremiumUiStateCollector(private val delegate: PremiumUiDelegate<Any>) : FlowCollector<PremiumUiState<Any>> {
    override suspend fun emit(value: PremiumUiState<Any>) {
        when (value) {
            is PremiumUiState.Dismissed -> delegate.callback.onDismissed()
            is PremiumUiState.Error -> delegate.callback.onError()
            is PremiumUiState.Success -> delegate.callback.onSuccess(value.value)
            // While the offers load the screen keeps its layout as inflated.
            is PremiumUiState.Loading -> Unit
        }
    }
}
