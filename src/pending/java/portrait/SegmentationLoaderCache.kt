/*
 * Wraps a single MaskManager so it can be passed as one object.
 */
package portrait

import portrait.mask.MaskManager

class SegmentationLoaderCache(
    val segmentationLoader: MaskManager
)
