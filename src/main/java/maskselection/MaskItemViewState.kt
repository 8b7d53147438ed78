/*
 * Subtypes must expose a nullable mask load result and a selection flag, both mutable so callers
 * change them in place.
 */
package maskselection

import app.hdr.HdrMaskState
import com.elvalia.doubleexposurelib.model.MaskDataModel

/**
 * An item of the double exposure mask list; ImageMaskItemViewState is the one kind of item.
 */
sealed class MaskItemViewState(open val maskDataModel: MaskDataModel) {
    abstract var maskLoadResult: HdrMaskState?
    abstract var isSelected: Boolean
}
