/*
 * Pairs one effect with its origin; empty() gives a blank effect with origin NONE.
 */
package com.elvalia.imagefxlib.model

import com.elvalia.imagefxlib.zalvevex.FXItem

/**
 * One effect of the list with where it comes from.
 */
data class FXDataModel(val fx: FXItem, val origin: Origin) {
    companion object {
        fun empty() = FXDataModel(FXItem.empty(), Origin.NONE)
    }
}
