/*
 * Adapts a flow of download results into a flow of icon states, passing each result through
 * IconMapCollector.
 */
package com.elvalia.homepagelib.template.internal.ui.topbar.loader

import com.elvalia.homepagelib.template.internal.downloader.DownloadState as DownloadResult
import com.elvalia.homepagelib.template.internal.ui.topbar.TopBarState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Map downloaded [DownloadResult], into [TopBarState.IconState].
 */
class IconMapFlow(
    private val upstream: Flow<DownloadResult>,
    private val state: TopBarState.Icon
) : Flow<TopBarState.Icon> {
    override suspend fun collect(collector: FlowCollector<TopBarState.Icon>) {
        // Every emitted state is copied from the same starting state, never from the previous
        // emission.
        upstream.collect(IconMapCollector(collector, state))
    }
}
