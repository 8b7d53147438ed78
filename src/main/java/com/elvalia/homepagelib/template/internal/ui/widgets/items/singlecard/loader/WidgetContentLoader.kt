/*
 * Turns a card's media states into one flow of the card by combining a downloader flow for each
 * state.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.singlecard.loader

import com.elvalia.homepagelib.template.internal.downloader.ContentDownloader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.singlecard.SingleCardWithTransitiveImagesState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import media.model.MediaSource

/**
 * Loads the single card's images (in no file: written from the card's loader that calls it): the
 * card again each time its background, placeholder or one of its foreground images has loaded
 * further.
 */
internal class WidgetContentLoader(private val downloader: ContentDownloader) {

    /**
     * The list order fixes the indices: 0 is the background, 1 the placeholder and the rest are
     * foregrounds. With three foregrounds, media holds five sources and drop(2) returns those
     * three in order. combine emits only after every flow has emitted once.
     */
    fun loadContent(state: SingleCardWithTransitiveImagesState): Flow<SingleCardWithTransitiveImagesState> =
        combine(
            listOf(state.backgroundMediaState, state.placeholderMediaState)
                .plus(state.foregroundMediaStates)
                .map { downloader.loadMedia(it) }
        ) { media: Array<MediaSource> ->
            state.copy(
                backgroundMediaState = media[0],
                placeholderMediaState = media[1],
                foregroundMediaStates = media.drop(2)
            )
        }
}
