/*
 * Pairs a background item with its origin; empty() uses an empty item and Origin.NONE, and
 * emptiness is judged by the item alone.
 */
package com.elvalia.imagedriplib.view.background.model

import com.elvalia.imagedriplib.view.background.zalvevex.BackgroundItem
import com.elvalia.imagedriplib.view.main.model.Origin

class BackgroundDataModel(val background: BackgroundItem, val origin: Origin) {
    companion object {
        fun empty(): BackgroundDataModel {
            return BackgroundDataModel(BackgroundItem.empty(), Origin.NONE)
        }
    }

    fun isEmpty(): Boolean {
        return background.isEmpty()
    }
}
