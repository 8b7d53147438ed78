/*
 * Wraps a single MaskViewModel so it can be passed around as one holder.
 */
package app.hdr

import app.mask2.MaskViewModel

class HdrFilterHolder(val hdrFilterLoader: MaskViewModel)
