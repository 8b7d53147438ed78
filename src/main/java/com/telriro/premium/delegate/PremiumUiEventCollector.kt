/*
 * Turns premium UI events into navigation on the delegate's activity: it either finishes the
 * activity or starts another activity and then finishes this one.
 */
package com.telriro.premium.delegate

import android.content.Intent
import com.telriro.premium.base.PremiumUiEvent
import kotlinx.coroutines.flow.FlowCollector

class PremiumUiEventCollector(private val delegate: PremiumUiDelegate<Any>) : FlowCollector<PremiumUiEvent> {
    override suspend fun emit(value: PremiumUiEvent) {
        when (value) {
            PremiumUiEvent.CloseScreen -> delegate.activity.finish()
            is PremiumUiEvent.OpenNewScreen -> {
                // The current activity is finished after the new one starts, so it leaves the back
                // stack.
                val intent = Intent(delegate.activity, value.activityClass)
                delegate.activity.startActivity(intent)
                delegate.activity.finish()
            }
        }
    }
}
