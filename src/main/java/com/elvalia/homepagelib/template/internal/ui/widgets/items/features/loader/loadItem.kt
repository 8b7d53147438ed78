/*
 * Three ItemLoadBody subclasses for feature items. Static and animated images load their media and
 * placeholder through loadPair, and before-after images load placeholder, before and after through
 * loadTriple. Each lambda copies the loaded states back into the item and keeps its other fields.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.features.loader

import com.elvalia.homepagelib.template.internal.downloader.ItemLoadBody
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureState
import kotlin.coroutines.Continuation

// The bodies of the feature items' content loaders (in no file: written from the loaders that
// make them and ContentDownloader): the item again each time one of its images has loaded further.

internal class `FeatureStateStaticImageContentLoader$loadItem$2`(
    item: FeatureState.StaticImage, loader: FeatureStaticImageContentLoader, continuation: Continuation<*>?
) : ItemLoadBody<FeatureState>({
    /**
     * The lambda's argument order mirrors the call's, media then placeholder; swapping them would
     * show the placeholder as the media.
     */
    loader.downloader.loadPair(item.mediaState, item.placeholderMediaState) { m, p -> item.copy(mediaState = m, placeholderMediaState = p) }
})

internal class `FeatureStateAnimatedImageContentLoader$loadItem$2`(
    item: FeatureState.AnimatedImage, loader: FeatureAnimatedImageContentLoader, continuation: Continuation<*>?
) : ItemLoadBody<FeatureState>({
    loader.downloader.loadPair(item.mediaState, item.placeholderMediaState) { m, p -> item.copy(mediaState = m, placeholderMediaState = p) }
})

internal class `FeatureStateBeforeAfterImageContentLoader$loadItem$2`(
    item: FeatureState.BeforeAfterImage, loader: FeatureBeforeAfterImageContentLoader, continuation: Continuation<*>?
) : ItemLoadBody<FeatureState>({
    // Three states go in and three come out, in the order placeholder, before, after.
    loader.downloader.loadTriple(item.placeholderMediaState, item.mediaStateBefore, item.mediaStateAfter) { p, b, a ->
        item.copy(placeholderMediaState = p, mediaStateBefore = b, mediaStateAfter = a)
    }
})
