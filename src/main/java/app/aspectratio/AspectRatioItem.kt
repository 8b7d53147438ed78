/*
 * Holds the Int values for resources and colours, plus the AspectRatio, that describe one
 * aspect-ratio choice in active and passive looks.
 */
package app.aspectratio

import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio

data class AspectRatioItem(
    val aspectRatioSelectedWidthRes: Int,
    val aspectRatioUnselectedHeightRes: Int,
    val socialMediaImageRes: Int,
    val aspectRatioNameRes: Int,
    val activeColor: Int,
    val passiveColor: Int,
    val socialActiveColor: Int,
    val socialPassiveColor: Int,
    val aspectRatio: AspectRatio
)
