/*
 * Turns media sources into flows the widget loaders can combine. loadMedia emits a file medium
 * first as given, then a copy carrying each DownloadState from FileDownloader, and any other
 * medium just once. loadPair and loadTriple combine two or three of these flows, so an item is
 * rebuilt whenever one of its media moves on, using the latest value of the others. combine waits
 * until every input has emitted, and loadMedia emits at once in both branches, so the first item
 * appears without waiting for a download.
 */
package com.elvalia.homepagelib.template.internal.downloader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.combine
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

    /**
     * The item again each time its media or its placeholder has loaded further (the widgets' item
     * loaders make their items with it).
     */
    fun <T> loadPair(media: MediaSource, placeholder: MediaSource, copy: (MediaSource, MediaSource) -> T): Flow<T> =
        combine(loadMedia(media), loadMedia(placeholder), copy)

    /**
     * The item again each time its placeholder, before or after media has loaded further (the
     * before/after items' loaders make their items with it).
     */
    fun <T> loadTriple(
        placeholder: MediaSource,
        before: MediaSource,
        after: MediaSource,
        copy: (MediaSource, MediaSource, MediaSource) -> T
    ): Flow<T> = combine(loadMedia(placeholder), loadMedia(before), loadMedia(after), copy)
}

/**
 * The body of a widget item's content loader (the shrunk `X${'$'}loadItem${'$'}2` classes the loaders
 * hand to `flow`): the item's loaded states, handed to the collector.
 */
internal open class ItemLoadBody<T>(private val load: () -> Flow<T>) : suspend (FlowCollector<T>) -> Unit {
    /**
     * load is called each time the body runs, so every collection starts a fresh flow, and emitAll
     * forwards its values to the collector until that flow completes.
     */
    override suspend fun invoke(collector: FlowCollector<T>) = collector.emitAll(load())
}
