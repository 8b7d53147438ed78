/*
 * Turns each Boolean from the upstream flow into a copy of the fixed badge state, with visibility
 * set to the inverse of that flag.
 */
package com.elvalia.homepagelib.template.internal.ui.topbar.loader

import com.elvalia.homepagelib.template.internal.ui.topbar.TopBarState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Map boolean badge flag into [TopBarState.Badge].
 */
class BadgeMapFlow(
    private val upstream: Flow<Boolean>,
    private val state: TopBarState.Badge
) : Flow<TopBarState.Badge> {
    override suspend fun collect(collector: FlowCollector<TopBarState.Badge>) {
        // Each collect call collects upstream again through a fresh BadgeMapCollector.
        upstream.collect(BadgeMapCollector(collector, state))
    }
}
