/*
 * Groups the mask processor with the GPU image processor as one value.
 */
package app.segmentation2

import app.image.gpu.GpuImageProcessor
import mask2.MaskProcessor

class SegmentationGpuLoaders(
    val segmentationLoader: MaskProcessor,
    val gpuImageLoader: GpuImageProcessor
)
