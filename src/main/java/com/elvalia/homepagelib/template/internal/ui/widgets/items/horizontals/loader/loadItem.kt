package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.loader

import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

// The bodies of the horizontal items' content loaders (in no file: written from the loaders that
// make them and ContentDownloader): the item as it is, then the item again each time one of its
// images has loaded further.

internal class `HorizontalStateStaticMediaItemContentLoader$loadItem$2`(
    private val item: HorizontalState.Item.StaticImage,
    private val loader: HorizontalStateStaticMediaItemContentLoader,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (FlowCollector<HorizontalState.Item>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<HorizontalState.Item>) {
        collector.emitAll(loader.downloader.loadPair(item.mediaState, item.placeholderMediaState) { media, placeholder ->
            item.copy(mediaState = media, placeholderMediaState = placeholder)
        })
    }
}

internal class `HorizontalStateAnimatedMediaItemContentLoader$loadItem$2`(
    private val item: HorizontalState.Item.AnimatedImage,
    private val loader: HorizontalStateAnimatedMediaItemContentLoader,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (FlowCollector<HorizontalState.Item>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<HorizontalState.Item>) {
        collector.emitAll(loader.downloader.loadPair(item.mediaState, item.placeholderMediaState) { media, placeholder ->
            item.copy(mediaState = media, placeholderMediaState = placeholder)
        })
    }
}

internal class `HorizontalStateBeforeAfterMediaItemContentLoader$loadItem$2`(
    private val item: HorizontalState.Item.BeforeAfterImage,
    private val loader: HorizontalStateBeforeAfterMediaItemContentLoader,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (FlowCollector<HorizontalState.Item>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<HorizontalState.Item>) {
        collector.emitAll(
            combine(
                loader.downloader.loadMedia(item.placeholderMediaState),
                loader.downloader.loadMedia(item.mediaStateBefore),
                loader.downloader.loadMedia(item.mediaStateAfter)
            ) { placeholder, before, after ->
                item.copy(placeholderMediaState = placeholder, mediaStateBefore = before, mediaStateAfter = after)
            }
        )
    }
}
