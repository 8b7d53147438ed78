/*
 * Item state for an image mask, whose mutable load result and selection flag also count in
 * data-class equality.
 */
package maskselection

import app.hdr.HdrMaskState
import com.elvalia.doubleexposurelib.model.MaskDataModel

data class ImageMaskItemViewState(
    override val maskDataModel: MaskDataModel,
    override var maskLoadResult: HdrMaskState? = null,
    override var isSelected: Boolean = false
) : MaskItemViewState(maskDataModel)
