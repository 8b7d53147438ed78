/*
 * Width-to-height pairs; widthRatio over heightRatio is 1 for both constants (-1/-1 too), so only
 * the sign separates free from square.
 */
package com.elvalia.aspectratiorecyclerviewlib.aspectratio.model

/**
 * The aspect ratios the crop, fit and collage screens offer, as width to height. The names are
 * saved as strings in view states, so renaming a constant breaks restoring them. ASPECT_FREE has
 * no fixed ratio (-1 to -1).
 */
enum class AspectRatio(val widthRatio: Float, val heightRatio: Float) {
    ASPECT_FREE(-1f, -1f),
    ASPECT_INS_1_1(1f, 1f)
}
