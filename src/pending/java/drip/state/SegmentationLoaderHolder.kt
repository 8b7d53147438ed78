/*
 * Wraps one MaskDripProcessor as the class's only property.
 */
package drip.state

import app.lambdas.MaskDripProcessor

class SegmentationLoaderHolder(val segmentationLoader: MaskDripProcessor)
