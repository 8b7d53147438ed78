package com.elvalia.imagedriplib.view.background.backgroundloader

import com.elvalia.imagedriplib.view.background.zalvevex.BackgroundItem
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationLoader
import ip.n_2

/**
 * Pairs a chosen asset background with the current segmentation result; the segmentation is loaded
 * on each call.
 */
class AssetBackgroundLoader(
    val segmentationLoader: SegmentationLoader
) {

    fun loadBackground(
        backgroundItem: BackgroundItem,
    ): n_2<BackgroundLoadResult.Asset> {
        return segmentationLoader.loadSegmentationResult().M {
            BackgroundLoadResult.Asset(
                backgroundItem = backgroundItem,
                segmentation = it
            )
        }
    }
}
