/*
 * Holds one segmentation processor for whatever code needs it passed along.
 */
package app.background2

import app.lambdas.MaskDripProcessor

class SegmentationLoaderHolder(val segmentationLoader: MaskDripProcessor)
