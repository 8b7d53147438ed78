/*
 * Pairs a possibly null sticker with the preview size its grid row should use.
 */
package app.sticker.collection

import com.elvalia.stickerlibdata.data.Sticker
import net.elvalia.stickerkeyboardlib.util.binding.ImagePreviewSize

data class StickerCollectionItemViewState(
    val sticker: Sticker?,
    val imagePreviewSize: ImagePreviewSize
)
