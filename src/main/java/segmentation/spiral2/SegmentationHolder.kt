/*
 * Keeps a MaskRepository as the holder's only state, exposed read-only.
 */
package segmentation.spiral2

import mask.MaskRepository

class SegmentationHolder(val segmentationLoader: MaskRepository)
