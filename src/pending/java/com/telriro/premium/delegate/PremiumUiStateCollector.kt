package com.telriro.premium.delegate

import com.telriro.premium.base.EmitErrorAction
import kotlinx.coroutines.flow.FlowCollector

/**
 * Routes each emitted UI state to exactly one callback method. A Success passes its value through
 * unchanged.
 */
class PremiumUiStateCollector(private val delegate: PremiumUiDelegate<Any>) : FlowCollector<EmitErrorAction<Any>> {
    override suspend fun emit(value: EmitErrorAction<Any>) {
        when (value) {
            is EmitErrorAction.Dismissed -> delegate.callback.onDismissed()
            is EmitErrorAction.Error -> delegate.callback.onError()
            is EmitErrorAction.Success -> delegate.callback.onSuccess(value.value)
        }
    }
}
