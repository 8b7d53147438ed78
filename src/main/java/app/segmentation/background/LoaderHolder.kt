/*
 * Holds a MaskRepository and exposes it unchanged as loader.
 */
package app.segmentation.background

import mask.MaskRepository

class LoaderHolder(segmentationLoader: MaskRepository) {
    val loader = segmentationLoader
}
