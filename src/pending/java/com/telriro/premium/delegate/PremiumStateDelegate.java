package com.telriro.premium.delegate;

import com.telriro.premium.base.ViewState;

import kotlinx.coroutines.flow.b0_2;

/**
 * A delegate for premium state
 */
public interface PremiumStateDelegate<SS> {
    /**
     * Exposes the current view state as a flow.
     */
    b0_2<ViewState<SS>> getStateFlow();
    /**
     * A separate flow for events rather than for state.
     */
    kotlinx.coroutines.flow.a_2 getEvents();
}
