/*
 * Holds a MaskRepository and exposes it unchanged as loader.
 */
package app.segmentation.background

import mask.MaskRepository

class SegmentationHolder(segmentationLoader: MaskRepository) {
    val loader  = segmentationLoader
}
