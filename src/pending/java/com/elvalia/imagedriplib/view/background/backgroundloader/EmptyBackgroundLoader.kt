package com.elvalia.imagedriplib.view.background.backgroundloader

import com.elvalia.imagedriplib.view.background.zalvevex.BackgroundItem
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationLoader
import ip.n_2

class EmptyBackgroundLoader(
    val segmentationLoader: SegmentationLoader
) {

    fun loadBackground(
        backgroundItem: BackgroundItem,
    ): n_2<BackgroundLoadResult.Empty> {
        // The empty background still carries the segmentation, so every result type has a mask to
        // render with.
        return segmentationLoader.loadSegmentationResult().M {
            BackgroundLoadResult.Empty(
                backgroundItem = backgroundItem,
                segmentation = it
            )
        }
    }

}
