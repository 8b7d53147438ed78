/*
 * Three small loaders that each take the shared ContentDownloader. Each turns one kind of
 * horizontal square item into a flow of that item, with its media states replaced as the
 * downloader reports them. Static and animated images go through loadPair, and before-after images
 * go through loadTriple.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.loader

import com.elvalia.homepagelib.template.internal.downloader.ContentDownloader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState.HorizontalSquareItem
import kotlinx.coroutines.flow.Flow

// The horizontal square items' content loaders (in no file: written from the widget's loader that
// calls them and ContentDownloader): the item again each time one of its images has loaded further.

internal class StaticImageLoader(private val downloader: ContentDownloader) {
    /**
     * The flow is typed as HorizontalSquareItem, so a caller can merge the flows of all three
     * kinds.
     */
    fun load(item: HorizontalSquareItem.StaticImage): Flow<HorizontalSquareItem> =
        downloader.loadPair(item.mediaState, item.placeholderMediaState) { media, placeholder ->
            item.copy(mediaState = media, placeholderMediaState = placeholder)
        }
}

internal class AnimatedImageLoader(private val downloader: ContentDownloader) {
    fun load(item: HorizontalSquareItem.AnimatedImage): Flow<HorizontalSquareItem> =
        downloader.loadPair(item.mediaState, item.placeholderMediaState) { media, placeholder ->
            item.copy(mediaState = media, placeholderMediaState = placeholder)
        }
}

internal class BeforeAfterImageLoader(private val downloader: ContentDownloader) {
    /**
     * The arguments and the lambda parameters share the order placeholder, before, after.
     */
    fun load(item: HorizontalSquareItem.BeforeAfterImage): Flow<HorizontalSquareItem> =
        downloader.loadTriple(item.placeholderMediaState, item.mediaStateBefore, item.mediaStateAfter) { p, b, a ->
            item.copy(placeholderMediaState = p, mediaStateBefore = b, mediaStateAfter = a)
        }
}
