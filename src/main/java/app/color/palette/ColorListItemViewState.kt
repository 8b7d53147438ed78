/*
 * Pairs a color model with a mutable selection flag for one list row.
 */
package app.color.palette

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color.ColorModel

data class ColorListItemViewState(
    val colorModel: ColorModel,
    var isSelected: Boolean = false,
)
