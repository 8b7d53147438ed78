/*
 * Collects a premium screen's states and events while its activity is at least STARTED.
 */
package com.telriro.premium.delegate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

suspend fun observeFlowsWhenStarted(delegate: PremiumUiDelegate<Any>) {
    // repeatOnLifecycle cancels both collectors when the activity drops below STARTED and restarts
    // them when it starts again. Launching each collector separately lets states and events
    // collect at the same time.
    delegate.activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch { collectStates(delegate) }
        launch { collectEvents(delegate) }
    }
}

suspend fun collectStates(delegate: PremiumUiDelegate<Any>) {
    delegate.stateDelegate.getStateFlow().collect(PremiumUiStateCollector(delegate))
}

suspend fun collectEvents(delegate: PremiumUiDelegate<Any>) {
    delegate.stateDelegate.getEvents().collect(PremiumUiEventCollector(delegate))
}
