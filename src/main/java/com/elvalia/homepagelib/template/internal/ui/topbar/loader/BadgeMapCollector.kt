package com.elvalia.homepagelib.template.internal.ui.topbar.loader

import com.elvalia.homepagelib.template.internal.ui.topbar.TopBarState
import kotlinx.coroutines.flow.FlowCollector

class BadgeMapCollector<T>(
    private val downstream: FlowCollector<TopBarState.Badge>,
    private val state: TopBarState.Badge
) : FlowCollector<T> {
    /**
     * The value is cast to Boolean unchecked, so any other upstream type throws a
     * ClassCastException. True hides the badge, false shows it.
     */
    override suspend fun emit(value: T) {
        /**
         * Inverse boolean value: the badge is visible when the flag is false.
         */
        val newState = state.copy(visibility = (value as Boolean).not())
        downstream.emit(newState)
    }
}
