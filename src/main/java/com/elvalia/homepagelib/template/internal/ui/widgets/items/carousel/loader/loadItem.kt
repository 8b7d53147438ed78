package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.loader

import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselState.CarouselItem
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

// The bodies of the carousel items' content loaders (in no file: written from the loaders that
// make them and ContentDownloader): the item again each time one of its images has loaded further.

internal class `CarouselStateStaticMediaItemContentLoader$loadItem$2`(
    private val item: CarouselItem.StaticMedia,
    private val loader: CarouselStaticMediaItemContentLoader,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (FlowCollector<CarouselItem>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<CarouselItem>) = collector.emitAll(
        loader.downloader.loadPair(item.mediaState, item.placeholderMediaState) { media, placeholder ->
            item.copy(mediaState = media, placeholderMediaState = placeholder)
        }
    )
}

internal class `CarouselStateAnimatedMediaItemContentLoader$loadItem$2`(
    private val item: CarouselItem.AnimatedMedia,
    private val loader: CarouselAnimatedMediaItemContentLoader,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (FlowCollector<CarouselItem>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<CarouselItem>) = collector.emitAll(
        loader.downloader.loadPair(item.mediaState, item.placeholderMediaState) { media, placeholder ->
            item.copy(mediaState = media, placeholderMediaState = placeholder)
        }
    )
}

internal class `CarouselStateCrossPromoItemContentLoader$loadItem$2`(
    private val item: CarouselItem.CrossPromo,
    private val loader: CarouselCrossPromoItemContentLoader,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (FlowCollector<CarouselItem>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<CarouselItem>) = collector.emitAll(
        loader.downloader.loadPair(item.mediaState, item.placeholderMediaState) { media, placeholder ->
            item.copy(mediaState = media, placeholderMediaState = placeholder)
        }
    )
}

internal class `CarouselStateBeforeAfterMediaItemContentLoader$loadItem$2`(
    private val item: CarouselItem.BeforeAfterMedia,
    private val loader: CarouselBeforeAfterMediaItemContentLoader,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (FlowCollector<CarouselItem>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<CarouselItem>) = collector.emitAll(
        combine(
            loader.downloader.loadMedia(item.placeholderMediaState),
            loader.downloader.loadMedia(item.mediaStateBefore),
            loader.downloader.loadMedia(item.mediaStateAfter)
        ) { placeholder, before, after ->
            item.copy(placeholderMediaState = placeholder, mediaStateBefore = before, mediaStateAfter = after)
        }
    )
}
