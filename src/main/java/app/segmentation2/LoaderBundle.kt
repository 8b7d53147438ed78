/*
 * Groups the mask, GPU image and optional source-holder loaders as one value.
 */
package app.segmentation2

import app.image.gpu.GpuImageProcessor
import app.wrap.source.SourceHolder
import mask2.MaskProcessor

class LoaderBundle(
    val segmentationLoader: MaskProcessor,
    val secondaryLoader: SourceHolder?,
    val gpuImageLoader: GpuImageProcessor
)
