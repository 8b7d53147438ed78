/*
 * Pairs a mask item with the origin it came from. The empty() factory builds a placeholder from an
 * empty item with origin NONE, and isEmpty() relies only on the item's own check.
 */
package com.elvalia.doubleexposurelib.model

import com.elvalia.doubleexposurelib.zalvevex.MaskItem

class MaskDataModel(
    val maskItem: MaskItem,
    val origin: Origin
) {
    fun isEmpty(): Boolean {
        return maskItem.isEmpty()
    }

    companion object {
        fun empty(): MaskDataModel {
            return MaskDataModel(
                MaskItem.empty(),
                Origin.NONE
            )
        }
    }
}
