/*
 * Declares what a premium-screen state holder exposes: a state flow of UI state typed by SS, and a
 * flow of UI events.
 */
package com.telriro.premium.delegate;

import com.telriro.premium.base.PremiumUiEvent;
import com.telriro.premium.base.PremiumUiState;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

/**
 * A delegate for premium state
 */
public interface PremiumStateDelegate<SS> {
    StateFlow<PremiumUiState<SS>> getStateFlow();
    Flow<PremiumUiEvent> getEvents();
}
