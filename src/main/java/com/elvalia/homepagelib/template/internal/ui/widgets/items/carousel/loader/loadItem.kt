/*
 * Four ItemLoadBody subclasses, each built from a lambda that hands an item's media states to its
 * loader's downloader and rebuilds the item by copy from what the downloader gives back. Static,
 * animated and cross-promo items load a media and a placeholder through loadPair; before-after
 * items load three states through loadTriple. Each copy keeps every other field of the item.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.loader

import com.elvalia.homepagelib.template.internal.downloader.ItemLoadBody
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselState.CarouselItem
import kotlin.coroutines.Continuation

// The bodies of the carousel items' content loaders (in no file: written from the loaders that
// make them and ContentDownloader): the item again each time one of its images has loaded further.

internal class `CarouselStateStaticMediaItemContentLoader$loadItem$2`(
    item: CarouselItem.StaticMedia, loader: CarouselStaticMediaItemContentLoader, continuation: Continuation<*>?
) : ItemLoadBody<CarouselItem>({
    /**
     * loadPair gives media then placeholder, so m and p go back into the fields they were read
     * from.
     */
    loader.downloader.loadPair(item.mediaState, item.placeholderMediaState) { m, p -> item.copy(mediaState = m, placeholderMediaState = p) }
})

internal class `CarouselStateAnimatedMediaItemContentLoader$loadItem$2`(
    item: CarouselItem.AnimatedMedia, loader: CarouselAnimatedMediaItemContentLoader, continuation: Continuation<*>?
) : ItemLoadBody<CarouselItem>({
    loader.downloader.loadPair(item.mediaState, item.placeholderMediaState) { m, p -> item.copy(mediaState = m, placeholderMediaState = p) }
})

internal class `CarouselStateCrossPromoItemContentLoader$loadItem$2`(
    item: CarouselItem.CrossPromo, loader: CarouselCrossPromoItemContentLoader, continuation: Continuation<*>?
) : ItemLoadBody<CarouselItem>({
    loader.downloader.loadPair(item.mediaState, item.placeholderMediaState) { m, p -> item.copy(mediaState = m, placeholderMediaState = p) }
})

internal class `CarouselStateBeforeAfterMediaItemContentLoader$loadItem$2`(
    item: CarouselItem.BeforeAfterMedia, loader: CarouselBeforeAfterMediaItemContentLoader, continuation: Continuation<*>?
) : ItemLoadBody<CarouselItem>({
    // Here the placeholder comes first, then before and after, and p, b, a follow that order.
    loader.downloader.loadTriple(item.placeholderMediaState, item.mediaStateBefore, item.mediaStateAfter) { p, b, a ->
        item.copy(placeholderMediaState = p, mediaStateBefore = b, mediaStateAfter = a)
    }
})
