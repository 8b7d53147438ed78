package fxstate

import com.elvalia.imagefxlib.ImageFxRequestData
import fxselection.FxItem

/**
 * The selected effect has finished loading; requestData is what the screen was opened (or
 * restored) with, so its alpha and matrix can be put back.
 */
data class FxItemChange(val item: FxItem, val requestData: ImageFxRequestData?)
