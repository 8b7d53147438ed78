/*
 * Holds a MaskRepository and exposes it unchanged as loader.
 */
package app.segmentation.background

import mask.MaskRepository

class BackgroundLoaderHolder(segmentationLoader: MaskRepository) {
    val loader = segmentationLoader
}
