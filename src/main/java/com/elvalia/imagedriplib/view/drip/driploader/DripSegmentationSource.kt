/*
 * Keeps a segmentation loader in a private property and declares no members.
 */
package com.elvalia.imagedriplib.view.drip.driploader

import com.elvalia.imagedriplib.view.main.segmentation.SegmentationLoader

class DripSegmentationSource(
    private val segmentationLoader: SegmentationLoader
) {

}
