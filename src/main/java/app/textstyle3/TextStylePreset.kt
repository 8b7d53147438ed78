package app.textstyle3

import com.elvalia.texteditorlib.ui.data.model.TextStyleData

/**
 * Text style preset model.
 */
data class TextStylePreset(
    val textStylePresetId: String,
    val textStylePresetPreview: Int,
    val textStyleData: TextStyleData
)
