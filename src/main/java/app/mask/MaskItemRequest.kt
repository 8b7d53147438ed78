/*
 * Holds a mask item's view state together with nullable double-exposure request data.
 */
package app.mask

import com.elvalia.doubleexposurelib.ui.DoubleExposureRequestData
import maskselection.MaskItemViewState

class MaskItemRequest(
    val maskItemViewState: MaskItemViewState,
    val requestData: DoubleExposureRequestData?
)
