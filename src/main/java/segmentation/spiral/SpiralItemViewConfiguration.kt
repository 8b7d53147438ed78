/*
 * Sizing and styling defaults for spiral items, taken from the library's dimension and drawable
 * resources. itemHeight defaults to itemWidth, so items are square unless a height is given.
 */
package segmentation.spiral

import android.graphics.Color
import com.elvalia.segmentationuilib.DimenResources
import com.elvalia.segmentationuilib.DrawableResources

data class SpiralItemViewConfiguration(
    val itemWidth: Int = DimenResources.spiralSizeItem,
    val itemHeight: Int = itemWidth,
    val itemRadius: Int = DimenResources.spiralItemRadius,
    val spiralSelectionMode: SpiralSelectionMode.SelectionModeConfig = SpiralSelectionMode.SelectionModeConfig(),
    val failedIconRes: Int = DrawableResources.ic_error_24px,
    val iconTint: Int = Color.WHITE
)
