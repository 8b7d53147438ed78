package com.elvalia.homepagelib.template.internal.downloader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import media.model.MediaSource

/**
 * The downloader the widget content loaders hold (in no file under this name): it loads a file
 * through the template's [FileDownloader].
 */
class ContentDownloader(private val fileDownloader: FileDownloader) {

    /** The download states of the file at [url]. */
    fun load(url: String): Flow<DownloadState> = fileDownloader.downloadFile(url)

    /**
     * The media as given, then, for a file, the same media with each state of its download; other
     * media need no download and are emitted once.
     */
    fun loadMedia(media: MediaSource): Flow<MediaSource> = when (media) {
        is MediaSource.File -> load(media.mediaUri)
            .map<DownloadState, MediaSource> { media.copy(fileDownloadState = it) }
            .onStart { emit(media) }
        else -> flowOf(media)
    }
}
