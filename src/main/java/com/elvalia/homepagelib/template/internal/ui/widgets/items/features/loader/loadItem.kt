package com.elvalia.homepagelib.template.internal.ui.widgets.items.features.loader

import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

// The bodies of the feature items' content loaders (in no file: written from the loaders that
// make them and ContentDownloader): the item again each time one of its images has loaded further.

internal class `FeatureStateStaticImageContentLoader$loadItem$2`(
    private val item: FeatureState.StaticImage,
    private val loader: FeatureStaticImageContentLoader,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (FlowCollector<FeatureState>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<FeatureState>) = collector.emitAll(
        loader.downloader.loadPair(item.mediaState, item.placeholderMediaState) { media, placeholder ->
            item.copy(mediaState = media, placeholderMediaState = placeholder)
        }
    )
}

internal class `FeatureStateAnimatedImageContentLoader$loadItem$2`(
    private val item: FeatureState.AnimatedImage,
    private val loader: FeatureAnimatedImageContentLoader,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (FlowCollector<FeatureState>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<FeatureState>) = collector.emitAll(
        loader.downloader.loadPair(item.mediaState, item.placeholderMediaState) { media, placeholder ->
            item.copy(mediaState = media, placeholderMediaState = placeholder)
        }
    )
}

internal class `FeatureStateBeforeAfterImageContentLoader$loadItem$2`(
    private val item: FeatureState.BeforeAfterImage,
    private val loader: FeatureBeforeAfterImageContentLoader,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (FlowCollector<FeatureState>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<FeatureState>) = collector.emitAll(
        combine(
            loader.downloader.loadMedia(item.placeholderMediaState),
            loader.downloader.loadMedia(item.mediaStateBefore),
            loader.downloader.loadMedia(item.mediaStateAfter)
        ) { placeholder, before, after ->
            item.copy(placeholderMediaState = placeholder, mediaStateBefore = before, mediaStateAfter = after)
        }
    )
}
