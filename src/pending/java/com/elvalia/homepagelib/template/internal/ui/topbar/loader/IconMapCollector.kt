package com.elvalia.homepagelib.template.internal.ui.topbar.loader

import com.elvalia.homepagelib.template.internal.downloader.DownloadResult
import com.elvalia.homepagelib.template.internal.ui.topbar.TopBarState
import loadresult.LoadResult
import kotlinx.coroutines.flow.FlowCollector

class IconMapCollector<T>(
    private val downstream: FlowCollector<TopBarState.IconState>,
    private val state: TopBarState.IconState
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val downloadResult = value as DownloadResult
        // The cast assumes the base state already holds a LoadSuccess. Any other load result
        // throws a ClassCastException. Only the download result is replaced, so the url and other
        // fields are kept.
        val loadSuccess = (state.loadResult as LoadResult.LoadSuccess).copy(
            downloadResult = downloadResult
        )
        val newIconState = state.copy(loadResult = loadSuccess)
        downstream.emit(newIconState)
    }
}
