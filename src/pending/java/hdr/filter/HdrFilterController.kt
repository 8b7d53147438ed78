package hdr.filter

import app.hdr2.MaskProcessor

/**
 * Holds the processor only; it has no behaviour yet.
 */
class HdrFilterController(private val hdrFilterLoader: MaskProcessor) {
}
