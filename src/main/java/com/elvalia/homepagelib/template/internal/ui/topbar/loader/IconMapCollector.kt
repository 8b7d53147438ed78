/*
 * Puts each download result into a copy of the icon state whose file source carries that result,
 * then passes that copy downstream.
 */
package com.elvalia.homepagelib.template.internal.ui.topbar.loader

import com.elvalia.homepagelib.template.internal.downloader.DownloadState as DownloadResult
import com.elvalia.homepagelib.template.internal.ui.topbar.TopBarState
import media.model.MediaSource
import kotlinx.coroutines.flow.FlowCollector

class IconMapCollector<T>(
    private val downstream: FlowCollector<TopBarState.Icon>,
    private val state: TopBarState.Icon
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val downloadResult = value as DownloadResult
        // This cast has no check, so an icon that is not a MediaSource.File throws
        // ClassCastException; IconLoadFlow builds this path only for File icons.
        val loadSuccess = (state.icon as MediaSource.File).copy(
            fileDownloadState = downloadResult
        )
        val newIconState = state.copy(icon = loadSuccess)
        downstream.emit(newIconState)
    }
}
