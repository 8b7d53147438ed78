/*
 * Back and front layer image strings for one item.
 */
package com.elvalia.duotonelib.zalvevex

data class LayerData(
    val backLayerImageData: String,
    val frontLayerImageData: String,
)
