package com.elvalia.segmentationuilib.views.background.backgroundloader

import cn.n_2
import com.elvalia.segmentationuilib.views.background.zalvevex.BackgroundItem
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationLoader

class CustomBackgroundLoader(
    private val segmentationLoader: SegmentationLoader
) {

    fun loadBackground(backgroundItem: BackgroundItem)
            : n_2<BackgroundResult.CustomResult> {
        // Only the segmentation state is wrapped here, because a custom background needs no
        // download before it can be used.
        return segmentationLoader.resultSubject
            .Y { BackgroundResult.CustomResult(backgroundItem, it) }
    }
}
