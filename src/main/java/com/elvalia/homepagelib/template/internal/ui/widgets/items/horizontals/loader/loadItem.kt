/*
 * Three ItemLoadBody subclasses for horizontal list items, one per kind of item. A static or
 * animated image loads its media and placeholder as a pair, and a before-after image loads its
 * placeholder, before and after states as a triple. Each lambda rebuilds the item with copy, so
 * only the media fields change between emissions.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.loader

import com.elvalia.homepagelib.template.internal.downloader.ItemLoadBody
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalState
import kotlin.coroutines.Continuation

// The bodies of the horizontal items' content loaders (in no file: written from the loaders that
// make them and ContentDownloader): the item again each time one of its images has loaded further.

internal class `HorizontalStateStaticMediaItemContentLoader$loadItem$2`(
    item: HorizontalState.Item.StaticImage, loader: HorizontalStateStaticMediaItemContentLoader, continuation: Continuation<*>?
) : ItemLoadBody<HorizontalState.Item>({
    /**
     * The result is typed as HorizontalState.Item, so every kind of item fits the same body type.
     */
    loader.downloader.loadPair(item.mediaState, item.placeholderMediaState) { m, p -> item.copy(mediaState = m, placeholderMediaState = p) }
})

internal class `HorizontalStateAnimatedMediaItemContentLoader$loadItem$2`(
    item: HorizontalState.Item.AnimatedImage, loader: HorizontalStateAnimatedMediaItemContentLoader, continuation: Continuation<*>?
) : ItemLoadBody<HorizontalState.Item>({
    loader.downloader.loadPair(item.mediaState, item.placeholderMediaState) { m, p -> item.copy(mediaState = m, placeholderMediaState = p) }
})

internal class `HorizontalStateBeforeAfterMediaItemContentLoader$loadItem$2`(
    item: HorizontalState.Item.BeforeAfterImage, loader: HorizontalStateBeforeAfterMediaItemContentLoader, continuation: Continuation<*>?
) : ItemLoadBody<HorizontalState.Item>({
    // loadTriple's order is placeholder, before, after, and p, b, a receive them in that order.
    loader.downloader.loadTriple(item.placeholderMediaState, item.mediaStateBefore, item.mediaStateAfter) { p, b, a ->
        item.copy(placeholderMediaState = p, mediaStateBefore = b, mediaStateAfter = a)
    }
})
