package com.elvalia.popartlib.ui

import app.hdr.mask.MaskResult

/**
 * The pop art screen's segmentation state, bound as the binding's filter: while the mask is not a
 * success the footer and actions stay hidden. A null result means segmentation has not reported
 * yet.
 */
data class PopArtViewState(
    @JvmField val maskResult: MaskResult?
)
