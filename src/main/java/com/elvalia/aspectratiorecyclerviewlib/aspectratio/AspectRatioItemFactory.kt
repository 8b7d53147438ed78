/*
 * Builds one unselected view state per AspectRatio constant, in declaration order. Each
 * AspectRatioItem gets its own size, name and ratio resources, and all four colours are passed to
 * every item.
 */
package com.elvalia.aspectratiorecyclerviewlib.aspectratio

import app.aspectratio.AspectRatioItem
import com.elvalia.aspectratiorecyclerviewlib.R
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio

/**
 * One item a ratio, in the order of AspectRatio, none selected; each with its shape size, name and
 * the colors the view read.
 */
object AspectRatioItemFactory {

    fun createItems(
        activeColor: Int,
        passiveColor: Int,
        socialActiveColor: Int,
        socialPassiveColor: Int
    ): List<AspectRatioItemViewState> {
        // The when is used as a value and has no else, so a new AspectRatio constant won't compile
        // until it gets a branch here.
        return AspectRatio.values().map { aspectRatio ->
            val item = when (aspectRatio) {
                AspectRatio.ASPECT_FREE -> AspectRatioItem(
                    R.dimen.aspect_free_width, R.dimen.aspect_free_height, 0, R.string.aspect_free,
                    activeColor, passiveColor, socialActiveColor, socialPassiveColor, aspectRatio
                )
                AspectRatio.ASPECT_INS_1_1 -> AspectRatioItem(
                    R.dimen.aspect_1_1_width, R.dimen.aspect_1_1_height, 0, R.string.aspect_1_1,
                    activeColor, passiveColor, socialActiveColor, socialPassiveColor, aspectRatio
                )
            }
            AspectRatioItemViewState(item, false)
        }
    }
}
