package com.elvalia.segmentationuilib.views.background.backgroundloader

import cn.n_2
import com.elvalia.segmentationuilib.views.background.zalvevex.BackgroundItem
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationLoader

class AssetBackgroundLoader(
    private val segmentationLoader: SegmentationLoader
) {

    fun loadBackground(backgroundItem: BackgroundItem)
            : n_2<BackgroundResult.AssetResult> {
        // Each segmentation state becomes an asset result for the same item, so the stream emits
        // as often as the segmentation subject does.
        return segmentationLoader.resultSubject
            .Y { BackgroundResult.AssetResult(backgroundItem, it) }
    }
}
