/*
 * Models one preset row: either the NoneItem placeholder or a wrapped TextStylePreset, both
 * sharing a mutable selected flag. Each getter branches on the subtype, so a bound row reads its
 * icon, name, badge and style data the same way for either kind. NoneItem falls back to a fixed
 * icon, no name, no badge and a default TextStyleData.
 */
package com.elvalia.texteditorlib.ui.view.preset

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import res.DrawableRes
import com.elvalia.fontslib.model.AvailableType
import com.elvalia.texteditorlib.ui.data.model.TextStyleData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorData
import presets.TextStylePreset

/**
 * selected lives on the base class and NoneItem is an object, so a single flag is shared wherever
 * NoneItem appears.
 */
sealed class PresetItemViewState(var selected: Boolean = false) {

    object NoneItem : PresetItemViewState()

    class TextStylePresetItem(val textStylePreset: TextStylePreset) :
        PresetItemViewState()

    fun getIconDrawable(context: Context): Drawable? {
        return if (this is TextStylePresetItem) {
            ContextCompat.getDrawable(context, textStylePreset.iconRes)
        } else {
            ContextCompat.getDrawable(context, DrawableRes.ic_text_color_none)
        }
    }

    /**
     * Visible when the preset's font or any of its three colors is PRO; NoneItem always gets GONE.
     */
    val proBadgeVisibility: Int
        get() {
            val isPro =
                if (this is TextStylePresetItem) {
                    isPro(textStylePreset.textStyleData)
                } else {
                    false
                }

            return if (isPro) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    val name: String?
        get() {
            return if (this is TextStylePresetItem) {
                textStylePreset.name
            } else {
                null
            }
        }

    /**
     * True if the font is PRO or hasProColor finds a PRO color; a null fontItem counts as not PRO
     * on the font side.
     */
    fun isPro(data: TextStyleData): Boolean {
        return data.fontData.fontItem?.availableType == AvailableType.PRO || hasProColor(data.colorData)
    }

    private fun hasProColor(data: TextStyleColorData): Boolean {
        return data.textColor.availableType == AvailableType.PRO || data.backgroundColor.availableType == AvailableType.PRO || data.shadowColor.availableType == AvailableType.PRO
    }

    /**
     * INVISIBLE rather than GONE keeps the indicator's space, so rows keep their size as the
     * selection moves.
     */
    val selectionVisibility: Int
        get() {
            return if (selected) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }

    /**
     * For NoneItem, each read builds a new default TextStyleData, so two reads return separate
     * objects.
     */
    val styleData: TextStyleData
        get() {
            return if (this is TextStylePresetItem) {
                this.textStylePreset.textStyleData
            } else {
                TextStyleData()
            }
        }
}
